/*
 * Drives the caller's side of a help-request map. Once the base class delivers the map and request
 * details, it fetches the request's responders, fills a slide-in card with the first one and
 * places that responder's marker. From there the caller can complete or cancel the request.
 * Completing sends the responder a command message and opens a share popup, and a successful share
 * can post a points update before the screen closes. The fields aMap, callbean and responderBean
 * are filled in that order and shared by these steps, and several actions read responderBean
 * directly.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.httputils.ParamsUtils;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.MapCallHelpDetailBean;
import com.drametro.qddx.bean.OneKeyHelpResponderBean;
import com.drametro.qddx.bean.ResponderSimpleBean;
import com.drametro.qddx.event.OneKeyHelpEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.utils.DateUtil;
import com.drametro.qddx.utils.ViewUtils;
import com.drametro.qddx.view.HelpSharePopu;
import com.drametro.qddx.view.MyDeviceLocationMarkerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import okhttp3.Call;

import rx.functions.Action1;

public class SeekerHelpingMapActivity extends HelpingMapActivity implements HelpSharePopu.OnShareClickListener {
    @Nullable
    @BindView(R.id.mHelperName)
    TextView mHelperName;
    @Nullable
    @BindView(R.id.mHeartCount)
    TextView mHeartCount;
    @Nullable
    @BindView(R.id.mRespondCount)
    TextView mRespondCount;
    @Nullable
    @BindView(R.id.mTimeText)
    TextView mTimeText;
    @Nullable
    @BindView(R.id.mAvatarImg)
    ImageView mAvatarImg;
    @Nullable
    @BindView(R.id.mCompleteBtn)
    TextView mCompleteBtn;
    /**
     * Inflated once on the first data delivery and reused across later refreshes.
     */
    private View rootCardView;
    private AMap aMap;
    private OneKeyHelpResponderBean responderBean;
    private MapCallHelpDetailBean callbean;
    private Marker responderMarker;
    /**
     * Set when a share starts and cleared by every listener outcome; onResume closes the screen
     * while it is still true.
     */
    private boolean toShare = false;

    @Override
    public void onPagerDataFinished(@NonNull AMap mapModel, @NonNull MapCallHelpDetailBean mapCallHelpDetailBean) {
        this.aMap = mapModel;
        this.callbean = mapCallHelpDetailBean;
        // The card is created and passed to showCard only on the first call; later calls just
        // refresh its content.
        if (rootCardView == null) {
            rootCardView = LayoutInflater.from(this).inflate(R.layout.item_caller_help__layout, null);
            showCard(rootCardView);
        }
        initCardView();
    }

    private void initCardView() {
        if (callbean != null) {
            // The card is hidden before the reload so that showAnimCard slides it in again once
            // responder data arrives.
            rootCardView.setVisibility(View.GONE);
            getHelpId(this::getResponderData);
        }
    }

    private void getResponderData(String helpId) {
        if (!NetWorkUtils.isNetworkAvailable(this))
            return;
        // Without a stored token nothing is requested and the card stays hidden.
        if (TextUtils.isEmpty(mSpUtil.getToken()))
            return;
        OkHttpUtils.post()
                .url("tutelage/call_help/list_responders")
                .addParams("token", mSpUtil.getToken())
                .addParams("help_id", helpId)
                .build()
                .execute(new ResponseCallback<HttpObjectResult<List<OneKeyHelpResponderBean>>>() {
                    @Override
                    public void onResponse(HttpObjectResult<List<OneKeyHelpResponderBean>> response, int id) {
                        // Only the first responder is used. An empty list, null data or a nonzero
                        // errcode leaves the card hidden and responderBean unchanged.
                        if (TextUtils.equals("0", response.getErrcode()) && response.getData() != null && response.getData().size() > 0) {
                            responderBean = response.getData().get(0);
                            onResponderDataFinish();
                        }
                    }
                });
    }

    private void onResponderDataFinish() {
        if (rootCardView == null)
            return;
        if (responderBean == null)
            return;
        ViewUtils.setAvatar(this, responderBean.getPortrait_file(), mAvatarImg);
        ViewUtils.setText(mHelperName, responderBean.getNickname());
        ViewUtils.setText(mHeartCount, responderBean.getTotal_userpoint_num());
        // The respond count gets a suffix appended, so 3 is shown as "3次".
        ViewUtils.setText(mRespondCount, responderBean.getRespond_num() + "次");
        ViewUtils.setText(mTimeText, DateUtil.getFormatString(responderBean.getRespond_time(), "yyyy-MM-dd HH:mm:ss"));
        showAnimCard();
        showResponderMarker();
        // The responder's nickname, portrait and IM id are passed to cacheUserInfo.
        cacheUserInfo(responderBean.getNickname(), responderBean.getPortrait_file(), responderBean.getIm_user_id());
    }

    private void showResponderMarker() {
        if (aMap == null)
            return;
        if (responderBean == null)
            return;
        // An existing marker is only moved, and an avatar marker view is attached only when the
        // marker is first created, so repeated responses never add duplicate markers.
        if (responderMarker != null) {
            responderMarker.setPosition(new LatLng(Double.valueOf(responderBean.getLatitude()), Double.valueOf(responderBean.getLongitude())));
        } else {
            // Latitude and longitude are parsed from strings with Double.valueOf, which throws
            // NumberFormatException on non-numeric text.
            responderMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.valueOf(responderBean.getLatitude()), Double.valueOf(responderBean.getLongitude()))));
            MyDeviceLocationMarkerView markerView = new MyDeviceLocationMarkerView(this);
            markerView.bindMarker(responderMarker).setAvatar(responderBean.getPortrait_file());
        }
        // The camera fits a box holding both the responder's and the caller's coordinates, with 10
        // pixels of padding.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds.Builder()
                        .include(new LatLng(Double.valueOf(responderBean.getLatitude()), Double.valueOf(responderBean.getLongitude())))
                        .include(new LatLng(Double.valueOf(callbean.getLatitude()), Double.valueOf(callbean.getLongitude())))
                        .build(), 10));
    }

    private void showAnimCard() {
        // The slide runs only while the card is hidden, so refreshing a card that is already
        // visible does not replay it.
        if (rootCardView.getVisibility() == View.GONE) {
            // Y moves from -1.0 to 0 of the card's own height, so the card slides down from one
            // card-height above into place over 300 ms.
            TranslateAnimation mShowAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            mShowAction.setDuration(300);
            rootCardView.setVisibility(View.VISIBLE);
            rootCardView.startAnimation(mShowAction);
        }
    }

    @OnClick({R.id.mCompleteBtn, R.id.mSendMsg})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCompleteBtn:
                completeCallHelp();
                break;
            case R.id.mSendMsg:
                onMsgClick();
                break;
        }
    }

    private void completeCallHelp() {
        // The steps chain: get the help id, post finish, and on success send the completion
        // command to the responder's IM id and then fetch the share points.
        getHelpId(helpId -> finishOnNet(helpId, hxId -> {
            ParamsUtils.sendCmdMessage("one_key_help_complete", hxId);
            getHelpSharePeas();
        }));
    }


    private void finishOnNet(String helpId ,Action1<String> onResponderHXIdGet) {
        if (!NetWorkUtils.isNetworkAvailable(this))
            return;
        if (TextUtils.isEmpty(mSpUtil.getToken()))
            return;
        showLoading("");
        OkHttpUtils.post()
                .url("tutelage/call_help/finish_my_call_help")
                .addParams("token", mSpUtil.getToken())
                .addParams("help_id", helpId)
                .build()
                .execute(new ResponseCallback<HttpObjectResult<List<ResponderSimpleBean>>>() {
                    @Override
                    public void onResponse(HttpObjectResult<List<ResponderSimpleBean>> response, int id) {
                        if (TextUtils.equals("0", response.getErrcode())) {
                            // The IM id comes from the cached responderBean, not from the response
                            // data.
                            onResponderHXIdGet.call(responderBean.getIm_user_id());
                        } else {
                            Toast.makeText(getApplicationContext(), response.getErrdesc(), Toast.LENGTH_SHORT).show();
                        }
                        // Loading is hidden after either branch has run, so the toast or the
                        // callback happens first.
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected String getTheOtherUserId() {
        // Returns null when no responder is loaded or when its IM id is empty.
        return responderBean != null && !TextUtils.isEmpty(responderBean.getIm_user_id()) ? responderBean.getIm_user_id() : null;
    }

    @Override
    public void onTextBtnClick(View v) {
        getHelpId(helpId -> {
            if (!NetWorkUtils.isNetworkAvailable(this))
                return;
            if (TextUtils.isEmpty(mSpUtil.getToken()))
                return;
            showLoading("");
            OkHttpUtils.post()
                    .url("tutelage/call_help/cancel_my_call_help")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("help_id", helpId)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<List<ResponderSimpleBean>>>() {
                        @Override
                        public void onResponse(HttpObjectResult<List<ResponderSimpleBean>> response, int id) {
                            if (TextUtils.equals("0", response.getErrcode())) {
                                // The cancel command goes only to the first returned responder,
                                // and only if that responder has a non-empty IM id; the screen
                                // finishes whenever errcode is "0".
                                if (response.getData() != null && response.getData().size() > 0 && !TextUtils.isEmpty(response.getData().get(0).getResponder_im_id()))
                                    ParamsUtils.sendCmdMessage("one_key_help_cancel", response.getData().get(0).getResponder_im_id());
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), response.getErrdesc(), Toast.LENGTH_SHORT).show();
                            }
                            hideLoading();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoading();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        });
    }

    @Override
    public void onOneKeyHelpEvent(OneKeyHelpEvent event) {
        // Only the respond event reloads the details; other event extensions are ignored here.
        if (TextUtils.equals(event.getEventExt(), "one_key_help_respond")) {
            //响应者
            getCallHelpDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so the share SDK receives the outcome of the platform activity
        // it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning here while toShare is still true, with no listener callback having cleared it,
        // closes the screen.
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
            toShare = false;
            // Points are claimed only when the fetched share value is positive. Otherwise the
            // screen stays open after a successful share.
            if (sharePeas > 0d) {
                addUserPeas();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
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
        OkHttpUtils
                .post()
                .url("tutelage/call_help/update_userpoint_for_share")
                .addParams("token", mSpUtil.getToken())
                .addParams("respond_id", responderBean.getId())
                .addParams("is_responder", "0")
                .build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onResponse(HttpObjectResult<String> response, int id) {
                        if (TextUtils.equals(response.getErrcode(), "0")) {

                        }
                        // The screen closes after any response, whatever the errcode.
                        finish();
                    }
                });
    }

    /**
     * The point value offered for sharing, set by getHelpSharePeas and read by the share listener.
     */
    private double sharePeas;

    private void getHelpSharePeas() {
        if (!NetWorkUtils.isNetworkAvailable(this))
            return;
        OkHttpUtils.post()
                .url("tutelage/call_help/get_userpoint_for_share")
                .addParams("token", mSpUtil.getToken())
                .addParams("respond_id", responderBean.getId())
                .addParams("is_responder", "0")
                .build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onResponse(HttpObjectResult<String> response, int id) {
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            // The server's data string is converted to a double for the positive
                            // check and is also passed unchanged to the popup for display.
                            sharePeas = FormartUtil.StringToDouble(response.getData(), 0);
                            // The activity is both the popup's context and its listener, so its
                            // onWXShareClick, onFriendShareClick and onCancelBtnClick receive the
                            // popup's choices.
                            HelpSharePopu popu = new HelpSharePopu(SeekerHelpingMapActivity.this, SeekerHelpingMapActivity.this);
                            popu.setPopuData("呼救已完成",
                                    "有爱接力，需要分享鼓励！赶快分享一下，让付出者得到认可！让爱继续传递！分享后获得熊豆安慰",
                                    response.getData());
                            popu.show(getAppBar());
                        }
                    }
                });
    }

    private UMImage umImage;

    private void getShareImage(String name) {
        showLoading("");
        // The share card is laid out off-screen at 360 by 680 dp converted to pixels, so the
        // bitmap size follows screen density: at density 3 it is 1080 by 2040 pixels.
        int width = AppUtils.dp2px(this, 360);
        int height = AppUtils.dp2px(this, 680);
        View mingpianView = LayoutInflater.from(this).inflate(R.layout.call_help_share_layout, null, false);
        ViewUtils.layoutView(mingpianView, width, height);
        TextView textView = mingpianView.findViewById(R.id.mNickName);
        textView.setText(name);
        Bitmap bitmap = ViewUtils.loadBitmapFromView(mingpianView);
        // umImage is replaced on every share click and read immediately afterwards by the share
        // action.
        umImage = new UMImage(this, bitmap);
    }

    @Override
    public void onWXShareClick() {
        // getShareImage shows the loading indicator, and it is hidden once share() returns.
        getShareImage(responderBean.getNickname());
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withMedia(umImage)
                .share();
        hideLoading();
    }

    @Override
    public void onFriendShareClick() {
        getShareImage(responderBean.getNickname());
        // Same as the WEIXIN path but targets WEIXIN_CIRCLE, with the same listener and freshly
        // rendered image.
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withMedia(umImage)
                .share();
        hideLoading();
    }

    @Override
    public void onCancelBtnClick() {
        finish();
    }
}
