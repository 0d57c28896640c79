/*
 * Shows a helper the details of a one-key help request on the map and lets them agree to it, route
 * to it and share it once it is complete. When the parent hands over the map and detail bean, the
 * card is inflated once and filled in. Then either an agree button is offered or the detail panel
 * is animated open. Agreeing posts to the server, reloads the detail and sends a command message
 * to the seeker. A completion event fetches a share reward and opens a share popup, and the share
 * callbacks, onResume and toShare decide when the activity finishes.
 */
package com.drametro.qddx.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.route.DrivePath;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.httputils.ParamsUtils;
import com.drametro.itravel.ui.scanpicture.ScanPictureActivity;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.itravel.utils.DensityUtil;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.widget.carousel.CornersTransform;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.MapCallHelpDetailBean;
import com.drametro.qddx.event.OneKeyHelpEvent;
import com.drametro.qddx.map.GaodeMapUtils;
import com.drametro.qddx.map.SimplePlaceSearch;
import com.drametro.qddx.map.location.LocationObservable;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.utils.CropSquareTransform;
import com.drametro.qddx.utils.DateUtil;
import com.drametro.qddx.utils.StringUtils;
import com.drametro.qddx.utils.ViewUtils;
import com.drametro.qddx.view.HelpSharePopu;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.functions.Action1;

public class HelperHelpingMapActivity extends HelpingMapActivity implements HelpSharePopu.OnShareClickListener {


    @Nullable
    @BindView(R.id.mAvatarImg)
    ImageView mAvatarImg;

    @Nullable
    @BindView(R.id.mDeviceName)
    TextView mDeviceName;

    @Nullable
    @BindView(R.id.mDeviceInfo)
    TextView mDeviceInfo;

    @Nullable
    @BindView(R.id.mPlaceTitle)
    TextView mPlaceTitle;

    @Nullable
    @BindView(R.id.mPlaceInfo)
    TextView mPlaceInfo;

    @Nullable
    @BindView(R.id.mTimeText)
    TextView mTimeText;

    @Nullable
    @BindView(R.id.mWayBtn)
    TextView mWayBtn;

    @Nullable
    @BindView(R.id.mExplainText)
    TextView mExplainText;

    @Nullable
    @BindView(R.id.mSupplementText)
    TextView mSupplementText;

    @Nullable
    @BindView(R.id.mPhotoImg1)
    ImageView mPhotoImg1;

    @Nullable
    @BindView(R.id.mPhotoImg2)
    ImageView mPhotoImg2;

    @Nullable
    @BindView(R.id.mPhotoImg3)
    ImageView mPhotoImg3;

    @Nullable
    @BindView(R.id.mLocationIcon)
    ImageView mLocationIcon;

    @Nullable
    @BindView(R.id.mSpreadBtn)
    TextView mSpreadBtn;

    @Nullable
    @BindView(R.id.mPhotoLayout)
    LinearLayout mPhotoLayout;

    @Nullable
    @BindView(R.id.mSendMsg)
    ImageView mSendMsg;


    @Nullable
    @BindView(R.id.mTitleText)
    TextView mTitleText;

    @Nullable
    @BindView(R.id.mBaseInfoLayout)
    RelativeLayout mBaseInfoLayout;

    @Nullable
    @BindView(R.id.mMoreInfoLayout)
    LinearLayout mMoreInfoLayout;

    @Nullable
    @BindView(R.id.mHelpingLayout)
    LinearLayout mHelpingLayout;


    /**
     * Null until onPagerDataFinished runs, so every method that checks it does nothing before the
     * detail data arrives.
     */
    @Nullable
    private MapCallHelpDetailBean callbean;
    /**
     * The map from onPagerDataFinished; showWay draws the driving route onto it.
     */
    @Nullable
    private AMap aMap;
    /**
     * True while a height animation from spreadMore or showDetailAnim runs; spreadMore ignores
     * clicks while it is set.
     */
    private boolean isSpreadAniming;
    /**
     * Full height of mMoreInfoLayout, captured from its measured height on a spreadMore click;
     * while it is still 0 it is re-read on the next click and no animation runs.
     */
    private int moreInfoLayoutHeight;
    /**
     * Inflated only on the first onPagerDataFinished call; later calls reuse the same card.
     */
    private View rootCardView;
    /**
     * Photo slots in order 1 to 3, so index i here shows picture i of the bean.
     */
    List<ImageView> mPhotoList = new ArrayList<>();


    /**
     * Polylines of the last drawn route, kept so the next showWay can remove them before drawing
     * again.
     */
    @Nullable
    private List<Polyline> lines;


    /**
     * Set by getHelpSharePeas and sent again by addUserPeas once a share succeeds.
     */
    private String respondId;
    private UMImage umImage;
    /**
     * Reward returned by the server, parsed with a 0.0 fallback; a share result only reports back
     * to the server when this is above 0.
     */
    private double sharePeas;
    /**
     * True from the share start until a result, error or cancel arrives; onResume finishes the
     * activity if it is still true.
     */
    private boolean toShare = false;


    /**
     * Stores the map and bean, inflates and shows the card the first time, caches the other user's
     * name, portrait and IM id, then fills the card.
     */
    @Override
    public void onPagerDataFinished(@NonNull AMap mapModel, @NonNull MapCallHelpDetailBean mapCallHelpDetailBean) {
        aMap = mapModel;
        callbean = mapCallHelpDetailBean;
        if (rootCardView == null) {
            rootCardView = LayoutInflater.from(this)
                    .inflate(R.layout.item_be_called_for_help_layout, null);
            showCard(rootCardView);
        }
        cacheUserInfo(callbean.getNickname(),
                callbean.getPortrait_file(), callbean.getIm_user_id());
        initCardView();
    }

    /**
     * Returns null, not an empty string, when there is no bean yet or its IM id is empty.
     */
    @Override
    protected String getTheOtherUserId() {
        if (callbean == null
                || TextUtils.isEmpty(callbean.getIm_user_id())) {
            return null;
        }
        return callbean.getIm_user_id();
    }

    /**
     * The presence of the pics list picks the card state: with no list the button reads "同意" and
     * the detail panel stays hidden; with a list (even an empty one) the button text is cleared
     * and the panel animates open.
     */
    private void initCardView() {
        if (callbean != null) {
            if (mPhotoImg1 != null) {
                mPhotoList.add(mPhotoImg1);
            }
            if (mPhotoImg2 != null) {
                mPhotoList.add(mPhotoImg2);
            }

            if (mPhotoImg3 != null) {
                mPhotoList.add(mPhotoImg3);
            }

            setCardData();

            if (callbean.getPics() == null) {
                setTextBtn("同意");
                mHelpingLayout.setVisibility(View.GONE);
            } else {
                setTextBtn("");
                showDetailAnim();
            }
        }
    }

    /**
     * Fills the card from the bean; reason, extra info and photos are only filled when a pics list
     * exists.
     */
    private void setCardData() {
        if (callbean != null) {
            ViewUtils.setText(mTitleText,  callbean.getNickname() + "向您发出协助请求");
            ViewUtils.setAvatar(this, callbean.getPortrait_file(), mAvatarImg);
            ViewUtils.setText(mDeviceName, callbean.getDevicename());
            // Builds the device line from the optional fields that are present, joined by two
            // spaces: sex "f", age "8", empty height and weight "25" give "女孩  8岁  25kg". Any
            // non-empty sex other than "f" shows as a boy.
            List<String> infos = new ArrayList<>();
            if (!TextUtils.isEmpty(callbean.getSex())) {
                infos.add(TextUtils.equals(callbean.getSex(), "f") ? "女孩" : "男孩");
            }
            if (!TextUtils.isEmpty(callbean.getAge())) {
                infos.add(callbean.getAge() + "岁");
            }
            if (!TextUtils.isEmpty(callbean.getHeight())) {
                infos.add(callbean.getHeight() + "cm");
            }
            if (!TextUtils.isEmpty(callbean.getWeight())) {
                infos.add(callbean.getWeight() + "kg");
            }
            ViewUtils.setText(mDeviceInfo, StringUtils.join(infos, "  "));
            ViewUtils.setText(mPlaceTitle, callbean.getAddress_title());
            ViewUtils.setText(mPlaceInfo, callbean.getAddress_detail());
            ViewUtils.setText(mTimeText, DateUtil.getFormatString(callbean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));

            if (callbean.getPics() != null) {
                // All picture URLs are collected so the viewer can page through every picture,
                // even beyond the three shown.
                final ArrayList<String> urls = new ArrayList<>();
                for (MapCallHelpDetailBean.PicsBean bean : callbean.getPics()) {
                    urls.add(bean.getPic());
                }
                ViewUtils.setText(mExplainText, callbean.getReason());

                ViewUtils.setText(mSupplementText, callbean.getMore_info());

                if (callbean.getPics().size() ==0) {
                    mPhotoLayout.setVisibility(View.GONE);
                } else {
                    mPhotoLayout.setVisibility(View.VISIBLE);
                    // Always walks three slots: with two pictures, slots 0 and 1 load square,
                    // rounded images and open the viewer, and slot 2 is cleared.
                    for (int i = 0; i < 3; i++) {
                        if (i < callbean.getPics().size()) {
                            Glide.with(this).load(callbean.getPics().get(i).getPic())
                                    .transform(new CropSquareTransform(this), new CornersTransform(this))
                                    .into(mPhotoList.get(i));

                            // The lambda needs an effectively final copy of the loop index to open
                            // the viewer at the tapped picture.
                            final int finalI = i;
                            mPhotoList.get(i).setOnClickListener(v -> ScanPictureActivity.start(HelperHelpingMapActivity.this, urls, finalI));
                        } else {
                            mPhotoList.get(i).setImageDrawable(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Agreement is only attempted when checkUnderWayCallHelp reports no ongoing call of the user's
     * own and the help status is "0"; any other status does nothing.
     */
    @Override
    public void onTextBtnClick(View v) {
        if (callbean != null) {
            checkUnderWayCallHelp((ishave, isMine, helpId) -> {
                if (ishave) {
                    Toast.makeText(this, "您当前有未完成的一键呼救", Toast.LENGTH_SHORT).show();
                } else  if (TextUtils.equals("0", callbean.getHelp_status())){
                    // On success the detail is reloaded and the seeker is told by command message
                    // that help is on the way.
                    agreeHelp(seekerId -> {
                        getCallHelpDetail();
                        sendIMMessageToSeeker(seekerId);
                    });
                }
            });

        }
    }

    /**
     * Only the complete and cancel event types are handled; any other type is ignored.
     */
    @Override
    public void onOneKeyHelpEvent(OneKeyHelpEvent event) {
        String type = event.getEventExt();
        if (TextUtils.equals(type, "one_key_help_complete")) {
            Toast.makeText(getApplicationContext(), "完成救助", Toast.LENGTH_SHORT).show();
            // The respond id is looked up first, then passed to getHelpSharePeas, which stores it
            // for the later reward report.
            getRespondId(this::getHelpSharePeas);

        } else if (TextUtils.equals(type, "one_key_help_cancel")) {
            Toast.makeText(getApplicationContext(), "对方取消了求助", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 我去协助你了
     * @param seekerId 求助者的环信ID
     */
    private void sendIMMessageToSeeker(String seekerId) {
        // Sends the "one_key_help_respond" command to the seeker's IM id.
        ParamsUtils.sendCmdMessage("one_key_help_respond", seekerId);
    }

    /**
     * 同意协助，成功后回调求助者的IM ID
     */
    private void agreeHelp(Action1<String> onCallerIdGet) {
        // The help id is resolved first; the request is then only sent when the network is
        // available and a token exists, otherwise nothing happens and no message is shown.
        getHelpId(helpId -> {
            if (NetWorkUtils.isNetworkAvailable(this)
                    && !TextUtils.isEmpty(mSpUtil.getToken())) {
                showLoading("", true);
                OkHttpUtils.post()
                        .url("tutelage/call_help/agree_call_helper")
                        .addParams("token", mSpUtil.getToken())
                        .addParams("help_id", helpId)
                        .build()
                        .execute(new ResponseCallback<HttpObjectResult<String>>() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideLoading();
                            }

                            @Override
                            public void onResponse(HttpObjectResult<String> response, int id) {
                                hideLoading();
                                // Errcode "0" means success; the callback gets the IM id from the
                                // current bean, not from the response.
                                if (TextUtils.equals(response.getErrcode(), "0")) {
                                    onCallerIdGet.call(callbean.getIm_user_id());
                                } else {
                                    Toast.makeText(getApplicationContext(), response.getErrdesc(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

    }

    /**
     * Optional because these views may be absent from the inflated layout, in which case no
     * binding is made for them.
     */
    @OnClick({R.id.mSendMsg, R.id.mSpreadBtn, R.id.mWayBtn})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mWayBtn:
                showWay();
                break;

            case R.id.mSendMsg:
                onMsgClick();
                break;

            case R.id.mSpreadBtn:
                spreadMore();
                break;
        }
    }


    /**
     * Routes from each emitted current location to the request location; the stored coordinates
     * are strings, and Double.valueOf throws on a value that is not a number.
     */
    private void showWay() {
        if (callbean != null) {
            LocationObservable.from(this)
                    .subscribe(aMapLocation -> {
                        SimplePlaceSearch.get().getDriveLine(
                                new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()),
                                new LatLng(Double.valueOf(callbean.getLatitude()), Double.valueOf(callbean.getLongitude())),
                                null,
                                driveRouteResult -> {
                            List<DrivePath> paths = driveRouteResult.getPaths();
                            // Only the first suggested path is drawn, and the old polylines are
                            // removed first so routes don't stack on the map.
                            if (paths.size() > 0) {

                                if (lines != null) {
                                    for (Polyline polyline : lines) {
                                        polyline.remove();
                                    }
                                }
                                GaodeMapUtils.drawDriveStep(aMap, paths.get(0).getSteps(), true, ((polylines, latLngs) -> {
                                    // Keeps the new polylines so the next route can remove them.
                                    this.lines = polylines;
                                }));
                            }
                        });
                    });
        }
    }

    /**
     * Toggles the extra info panel by animating its height between 0 and the captured full height.
     */
    private void spreadMore() {
        if (!isSpreadAniming) {
            if (mMoreInfoLayout != null) {
                if (moreInfoLayoutHeight ==0) {
                    moreInfoLayoutHeight = mMoreInfoLayout.getMeasuredHeight();
                }

                if (moreInfoLayoutHeight != 0) {
                    isSpreadAniming = true;
                    ValueAnimator animator = ValueAnimator.ofInt(0, moreInfoLayoutHeight);
                    // Direction is fixed before the animation starts: taller than 20 px counts as
                    // open. With a full height of 300 and the panel open, animated values 0 to 300
                    // set heights 300 down to 0 and the button reads "展开" for the next tap.
                    boolean visiable = mMoreInfoLayout.getMeasuredHeight() > 20;
                    mSpreadBtn.setText(visiable ? "展开" : "收起");
                    animator.addUpdateListener(animation -> {
                        int height = (int) animation.getAnimatedValue();
                        mMoreInfoLayout.getLayoutParams().height =  visiable ?  moreInfoLayoutHeight - height : height;
                        mMoreInfoLayout.requestLayout();

                        // The animated value reaches the full height only on the last frame, in
                        // either direction, so the flag clears when the animation ends.
                        if (height == moreInfoLayoutHeight) {
                            isSpreadAniming = false;
                        }
                    });

                    animator.setDuration(250);
                    animator.setInterpolator(new FastOutSlowInInterpolator());
                    animator.start();
                }
            }
        }
    }

    /**
     * Opens the detail panel only when it is GONE, and blocks spreadMore until the animation ends.
     */
    private void showDetailAnim() {
        if (mHelpingLayout != null) {
            if (mHelpingLayout.getVisibility() == View.GONE) {
                isSpreadAniming = true;
                mHelpingLayout.setVisibility(View.VISIBLE);
                // The text views are laid out to the card width minus 40dp first, so the wrapped
                // text gives the right height when measured.
                int realwidth = mBaseInfoLayout.getMeasuredWidth() - DensityUtil.dp2px(this, 40);

                ViewUtils.reLayoutTextView(realwidth, mExplainText);

                ViewUtils.reLayoutTextView(realwidth, mSupplementText);

                // A spec of 0 is UNSPECIFIED with size 0, so the panel reports its natural height.
                mHelpingLayout.measure(0, 0);
                int height = mHelpingLayout.getMeasuredHeight();

                ValueAnimator animator = ValueAnimator.ofInt(0, height);
                animator.addUpdateListener(animation -> {
                    mHelpingLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
                    mHelpingLayout.requestLayout();

                    if ((int) animation.getAnimatedValue() == height) {
                        isSpreadAniming = false;
                        // Ends at WRAP_CONTENT instead of a fixed height, so later content changes
                        // can still resize the panel.
                        mHelpingLayout.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        mHelpingLayout.requestLayout();
                    }
                });

                animator.setDuration(250);
                animator.setInterpolator(new FastOutSlowInInterpolator());
                animator.start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it can deliver its share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A share that started but has not reported back by the time the activity resumes ends the
        // activity.
        if (toShare) {
            finish();
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            toShare = true;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A successful share reports back to the server only when a positive reward was
            // offered; with no reward the activity stays open.
            toShare = false;
            if (sharePeas > 0) {
                addUserPeas();
            }


        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancels both close the activity.
            toShare = false;
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }

            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toShare = false;
            finish();
        }
    };

    private void addUserPeas() {
        // Reports the share for the stored respond id as the responder; the activity finishes on
        // any response, whatever the errcode.
        OkHttpUtils.post().url("tutelage/call_help/update_userpoint_for_share")
                .addParams("token", mSpUtil.getToken())
                .addParams("respond_id", respondId)
                .addParams("is_responder", "1")
                .build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onResponse(HttpObjectResult<String> response, int id) {
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                        }
                        finish();
                    }
                });
    }


    private void getHelpSharePeas(String respondId) {
        // The respond id is stored before the network check, so addUserPeas can use it once the
        // share ends.
        this.respondId = respondId;
        if (NetWorkUtils.isNetworkAvailable(this)) {
            OkHttpUtils.post().url("tutelage/call_help/get_userpoint_for_share")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("respond_id", respondId)
                    .addParams("is_responder", "1")
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            // Only on errcode "0" is the reward parsed and the popup shown; the
                            // raw response data is passed to the popup as its amount text.
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                sharePeas = FormartUtil.StringToDouble(response.getData(), 0.0);
                                // The activity is its own share listener, so the popup's buttons
                                // come back to onWXShareClick, onFriendShareClick and
                                // onCancelBtnClick.
                                HelpSharePopu popu = new HelpSharePopu(HelperHelpingMapActivity.this, HelperHelpingMapActivity.this);
                                popu.setPopuData("呼救已完成",
                                        "嘀嘀熊感谢您提供帮助，分享事件让更多人知道爱心共享，" +
                                                "嘀嘀熊赠送您熊豆鼓励您的大爱！", response.getData());
                                popu.show(getAppBar());
                            }

                        }
                    });
        }
    }




    /**
     * Draws an offline share card with the user's own nickname and avatar, turns it into a bitmap
     * and shares it. The type "wx" picks WeChat and any other value picks WeChat Moments.
     */
    private void getShareImage(String type) {
        int width = AppUtils.dp2px(this, 360);
        int height = AppUtils.dp2px(this, 680);
        final View mingpianView= LayoutInflater.from(this).inflate(R.layout.help_others_share_layout,null, false);
        // The card is never attached to a window, so it must be laid out at an explicit size
        // before it can be drawn to a bitmap.
        ViewUtils.layoutView(mingpianView, width, height);
        final ImageView avatar = (ImageView) mingpianView.findViewById(R.id.mAvatar);
        final TextView textView = (TextView) mingpianView.findViewById(R.id.mNickName);
        textView.setText(mSpUtil.getNickname());
        Glide.with(this)
                .load(mSpUtil.getAvatar())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        avatar.setImageBitmap(bitmap);
                        // The card is only drawn once the avatar bitmap is set, so the shared
                        // image includes it.
                        Bitmap resultBitmap = ViewUtils.loadBitmapFromView(mingpianView);
                        umImage = new UMImage(HelperHelpingMapActivity.this, resultBitmap);

                        ShareAction action = new ShareAction(HelperHelpingMapActivity.this);
                        if (TextUtils.equals("wx", type)) {
                            action.setPlatform(SHARE_MEDIA.WEIXIN);
                        } else {
                            action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        }
                        // Share progress goes to umShareListener, which sets toShare and decides
                        // when to finish.
                        action.setCallback(umShareListener).withMedia(umImage)
                                .share();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // No avatar, or it failed to load: the card is shared with the default one.
                        onResourceReady(BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar_img), null);
                    }
                });
    }

    @Override
    public void onWXShareClick() {
        // Shares to WeChat.
        getShareImage("wx");
    }

    @Override
    public void onFriendShareClick() {
        // Any type other than "wx" shares to WeChat Moments.
        getShareImage("friend");
    }

    @Override
    public void onCancelBtnClick() {
        // Closing the share popup without sharing ends the activity.
        finish();
    }
}
