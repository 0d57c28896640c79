/*
 * Shows the referral screen: two rows open the friend and prize lists, and the third builds an
 * invite link from the stored user id and offers it through a share popup. Clicking the invite row
 * fills webShare. The popup then calls one of the four click methods, and shareMethod maps that
 * position to a SHARE_MEDIA platform and sends webShare. onActivityResult passes results on to
 * UMShareAPI so the share SDK can finish its flow.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.drametro.qddx.R;
import com.drametro.qddx.view.ShareUIPopu;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * description: 我的推荐 页面
 */

public class MineRecommendActivity extends HPTBaseActivity implements ShareUIPopu.UMShareClickListener {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MineRecommendActivity.class);
        activity.startActivity(intent);
    }


    /**
     * The current user id is appended to this base address, so each invite link identifies the
     * user who sent it.
     */
    private String shareUrl = "https://app.example/app_vue/dist/#/regist?id=";
    /**
     * Rebuilt on every invite click and read later by shareMethod; it stays null until the invite
     * row has been clicked.
     */
    private UMWeb webShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(R.layout.activity_mine_recommend);
    }

    @Override
    public void initView() {
        this.setTitle("我的好友");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.mFriendLayout, R.id.mPrizeLayout, R.id.mInviteLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mFriendLayout:
                RecommendFriendActivity.start(this);
                break;
            case R.id.mPrizeLayout:
                RecommendPrizeActivity.start(this);
                break;
            case R.id.mInviteLayout:
                // For user id 42 the link is the base address followed by 42, and the nickname
                // prefix makes the title and description name the inviting user.
                String totalLongUrl = shareUrl + mSpUtil.getUserId();
                String shareTitle = String.format("%s%s", mSpUtil.getNickname(), "邀请您加入嘟嘟熊");
                UMImage thump = new UMImage(this, R.drawable.app_label);
                webShare = new UMWeb(totalLongUrl);
                webShare.setTitle(shareTitle);
                webShare.setThumb(thump);
                webShare.setDescription(shareTitle);
                // This activity is passed as the popup's UMShareClickListener, so the popup's
                // buttons land on the four on...ShareClick methods below.
                ShareUIPopu popu = new ShareUIPopu(this, this);
                popu.show(view);
                break;
        }
    }

    @Override
    public void onWXShareClick() {
        shareMethod(0);
    }

    @Override
    public void onWBShareClick() {
        shareMethod(1);
    }

    @Override
    public void onFriendShareClick() {
        shareMethod(2);
    }

    @Override
    public void onQQShareClick() {
        shareMethod(3);
    }

    /**
     * One listener serves every share request; only onError acts, logging the message when a
     * throwable is present.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    /**
     * The position comes from the popup callbacks: 0 WEIXIN, 1 SINA, 2 WEIXIN_CIRCLE, 3 QQ,
     * whatever the case order. The method sends whatever webShare was last built, so an invite
     * must have been prepared first.
     */
    public void shareMethod(int position) {
        ShareAction shareAction = new ShareAction(this);
        switch (position) {
            case 0:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
        }
        shareAction.setCallback(umShareListener).withMedia(webShare).share();

    }

}
