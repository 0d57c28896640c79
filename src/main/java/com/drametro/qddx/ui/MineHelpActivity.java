/*
 * Shows two tabs, each backed by a fragment in a ViewPager, and runs a share flow for help
 * records. A caller starts the flow with shareAction, which stores the record's id, type, nick
 * name and avatar in fields and asks the server how many points a share earns. On success a
 * HelpSharePopu is shown with this activity as its listener. Its WeChat or Moments click renders a
 * card layout into a bitmap and hands it to the Umeng share API. When that share reports success
 * and the point value is above zero, the server is told to add the points. The fields must be set
 * by shareAction before any popup click, because the click and share callbacks read them.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.itravel.utils.DensityUtil;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.qddx.R;
import com.drametro.qddx.fragment.HelpFragment;
import com.drametro.qddx.fragment.HelpMeFragment;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.utils.ViewUtils;
import com.drametro.qddx.view.HelpSharePopu;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MineHelpActivity extends HPTBaseActivity implements HelpSharePopu.OnShareClickListener {
    @BindView(R.id.mTab)
    TabLayout mTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Index order must match MyPagerAdapter.mTitles: the adapter's getItem reads this list by
     * position, and getCount uses the title count of 2.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MineHelpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_mine_help);
    }

    @Override
    public void initView() {
        setTitle("我的协助");
        // The first fragment pairs with the first title and the second with the second; adding
        // fewer than two would make getItem throw for the missing index.
        mFragments.add(HelpFragment.newInstance("", ""));
        mFragments.add(HelpMeFragment.newInstance("", ""));

        mTab.setTabGravity(TabLayout.GRAVITY_FILL);
        // Posting defers setIndicator until after initView returns and layout has run. By then
        // setupWithViewPager below has created the tabs and their text views may already have
        // widths.
        mTab.post(new Runnable() {
            @Override
            public void run() {
                setIndicator();
            }
        });
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments));
        // The tabs are built from the adapter's page titles, so the tab count follows mTitles.
        mTab.setupWithViewPager(mViewPager);
    }

    /**
     * Uses reflection to read TabLayout's private strip and each tab view's private text view,
     * then sizes each tab to its text with 30dp margins on both sides. If either field is absent
     * or of another type, the exception is printed and the tabs keep their default layout.
     */
    public void setIndicator() {
        try {
            Field field = mTab.getClass().getDeclaredField("mTabStrip");
            field.setAccessible(true);

            LinearLayout mTabStrip = (LinearLayout) field.get(mTab);

            int marginDp = 30;//tab间间距

            // For 2 tabs the loop runs twice, so adjacent tabs end up 60dp apart (30dp right
            // margin plus 30dp left margin).
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                mTextView.setAccessible(true);

                TextView mTextView1 = (TextView) mTextView.get(tabView);

                // Padding is cleared so the tab's width equals the text width set below.
                tabView.setPadding(0, 0, 0, 0);

                int width = mTextView1.getWidth();
                // A width of 0 means the text view has not been laid out yet. measure(0, 0) passes
                // UNSPECIFIED specs, so getMeasuredWidth gives the text's natural width.
                if (width == 0) {
                    mTextView1.measure(0, 0);
                    width = mTextView1.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = DensityUtil.dp2px(this, marginDp);
                params.rightMargin = DensityUtil.dp2px(this, marginDp);
                tabView.setLayoutParams(params);

                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Umeng SDK can finish a share returning from the WeChat app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static, so it keeps no reference to the activity. It gets its fragments only through the
     * list passed in.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {

        String[] mTitles = new String[]{"我帮助过的", "帮助过我的"};
        private ArrayList<Fragment> mFragments;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }


        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * These fields carry state between shareAction, the popup clicks and umShareListener.
     * sharePeas stays 0 until a points response arrives.
     */
    private String respondId;
    private String respondType;
    private double sharePeas;
    private String nickName;
    private String avatar;
    /**
     * Entry point for starting a share. It only records the arguments and requests the point
     * value; the popup appears later, from the network callback.
     */
    public void shareAction(String id, String type, String nickName, String avatar) {
        respondId = id;
        respondType = type;
        this.nickName = nickName;
        this.avatar = avatar;
        getHelpSharePeas(id,type);
    }

    @Override
    public void onWXShareClick() {
        // Passing "wx" makes shareParams pick WeChat. Any other string, such as "friend" below,
        // picks WeChat Moments.
        getShareImage(nickName, "wx");
    }

    @Override
    public void onFriendShareClick() {
        getShareImage(nickName, "friend");
    }

    @Override
    public void onCancelBtnClick() {

    }

    /**
     * Set just before shareParams runs, which attaches it to the share.
     */
    private UMImage umImage;

    /**
     * Builds the share card off screen at 360x680 dp, converted to pixels. A type of "0" selects
     * the call-help layout and any other value selects the help-others layout.
     */
    private void getShareImage(String nickName, final String type) {
        int width = AppUtils.dp2px(MineHelpActivity.this, 360);
        int height = AppUtils.dp2px(MineHelpActivity.this, 680);
        View mingpianView;
        if(TextUtils.equals("0",respondType)){
            mingpianView = LayoutInflater.from(MineHelpActivity.this).inflate(R.layout.call_help_share_layout, null, false);
        }else{
            mingpianView = LayoutInflater.from(MineHelpActivity.this).inflate(R.layout.help_others_share_layout, null, false);
        }
        // The inflated view has no parent, so it is given its size here before any bitmap can be
        // drawn from it.
        ViewUtils.layoutView(mingpianView, width, height);

        TextView textView = (TextView) mingpianView.findViewById(R.id.mNickName);
        textView.setText(nickName);

        // With type "1" the avatar must be in place before the snapshot. Glide loads it
        // asynchronously, so the snapshot and share run only inside onResourceReady.
        if (TextUtils.equals("1", respondType)) {//响应别人
            final ImageView imageView = (ImageView) mingpianView.findViewById(R.id.mAvatar);
            // A final copy is needed so the anonymous Glide target can reach the inflated view.
            final View view = mingpianView;
            Glide.with(MineHelpActivity.this).load(avatar).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    imageView.setImageBitmap(resource);
                    Bitmap resultBitmap = ViewUtils.loadBitmapFromView(view);
                    umImage = new UMImage(MineHelpActivity.this, resultBitmap);
                    shareParams(type);
                }
            });
        } else {//呼救
            // No remote image is needed, so the view is captured and shared at once.
            Bitmap resultBitmap = ViewUtils.loadBitmapFromView(mingpianView);
            umImage = new UMImage(MineHelpActivity.this, resultBitmap);
            shareParams(type);
        }
    }

    private void shareParams(final String type) {
        ShareAction shareAction = new ShareAction(MineHelpActivity.this);
        // Only an exact "wx" selects WEIXIN; every other value falls through to WEIXIN_CIRCLE.
        if (TextUtils.equals("wx", type)) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        } else {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        shareAction.setCallback(umShareListener).withMedia(umImage)
                .share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A point value of 0, including the default before any response, skips the server
            // call.
            if (sharePeas > 0) {//通知后台增加分享积分
                addUserPeas(respondId, respondType);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if(t!=null){
                Log.e("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Sends the same respond id and type used for the point query. The response is checked but not
     * acted on.
     */
    private void addUserPeas(String pId, String respondType){
        OkHttpUtils.post().url("tutelage/call_help/update_userpoint_for_share").addParams("token", mSpUtil.getToken()).addParams("respond_id", pId)
                .addParams("is_responder", respondType).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onResponse(HttpObjectResult<String> response, int id) {
                if(TextUtils.equals(response.getErrcode(),"0")){//增加成功

                }
            }
        });
    }

    /**
     * Without a network nothing is sent and no popup appears. On errcode "0", the returned string
     * is parsed into sharePeas, with 0 passed as the fallback, and is also shown in the popup,
     * which is anchored to the app bar.
     */
    private void getHelpSharePeas(final String id, final String type) {
        if (NetWorkUtils.isNetworkAvailable(MineHelpActivity.this)) {
            OkHttpUtils.post().url("tutelage/call_help/get_userpoint_for_share").addParams("token", mSpUtil.getToken()).addParams("respond_id", id)
                    .addParams("is_responder", type).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    if (TextUtils.equals(response.getErrcode(), "0")) {//分享熊豆和标题
                        sharePeas = FormartUtil.StringToDouble(response.getData(), 0);
                        HelpSharePopu helpSharePopu = new HelpSharePopu(MineHelpActivity.this,MineHelpActivity.this);
                        helpSharePopu.setPopuData("呼救已完成", "有爱接力，需要分享鼓励！赶快分享一下，让付出者得到认可！让爱继续传递！分享后获得熊豆安慰", response.getData());
                        helpSharePopu.show(getAppBar());
                    }
                }
            });
        }
    }

}
