/*
 * Base screen for an ongoing one-key help call, showing the calling device on a Gaode map and
 * letting the user open a chat with the other party. onCreate starts two independent tasks:
 * attaching the map, and posting for the help detail by the id from the intent. Whichever finishes
 * second triggers onMapOrDataFinished, which places the device marker and hands map and detail to
 * the subclass. Subclasses decide the app-bar button action, the chat partner and the reaction to
 * help push events received through EventBus. They can also put their own card view into
 * mCardContainer with showCard.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.im3.EMHelper;
import com.drametro.itravel.im3.domain.RobotUser;
import com.drametro.itravel.im3.ui.ChatActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.MapCallHelpDetailBean;
import com.drametro.qddx.bean.UnderwayCallHelpBean;
import com.drametro.qddx.event.OneKeyHelpEvent;
import com.drametro.qddx.map.GaodeMapUtils;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.okhttputils.builder.PostFormBuilder;
import com.drametro.qddx.view.MyDeviceLocationMarkerView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.functions.Action3;

/**
 * 本页面用于显示一键呼援的地图
 * 1.显示正在一键呼援的设备位置
 * 2.能够进入聊天收发消息
 */
public abstract class HelpingMapActivity extends HPTBaseActivity {
  /**
   * Intent extra carrying the help call id; read in onCreate and sent to the server as help_id.
   */
  public static final String EXTRA_HELP_ID = "extra_help_id";

  private AMap mapModel;
  private Marker deviceMarker;

  @BindView(R.id.mCardContainer)
  FrameLayout mCardContainer;

  private MapCallHelpDetailBean mapCallHelpDetailBean;
  private String helpId;


  /**
   * Picks the seeker screen when the caller asked for the help and the helper screen otherwise;
   * both get the same help id extra.
   */
  public static void start(@NonNull final Context context, @NonNull String helpId, boolean isMyAsk) {
    final Intent intent;
    if (isMyAsk) {
      intent = new Intent(context, SeekerHelpingMapActivity.class).putExtra(EXTRA_HELP_ID, helpId);
    } else {
      intent = new Intent(context, HelperHelpingMapActivity.class).putExtra(EXTRA_HELP_ID, helpId);
    }
    // Starting an activity from a non-Activity context such as an application or service requires
    // the new-task flag.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewId(R.layout.activity_helping_map);

    helpId = getIntent().getStringExtra(EXTRA_HELP_ID);

    // The map becomes ready asynchronously, so both this callback and the detail response call
    // onMapOrDataFinished.
    GaodeMapUtils.attachMapToLayout(getSupportFragmentManager(), R.id.mMapFragment, aMap -> {
      mapModel = aMap;
      GaodeMapUtils.simpleSetting(mapModel);
      onMapOrDataFinished();
    });

    getCallHelpDetail();
    // Registration here pairs with the unregister in onDestroy.
    EventBus.getDefault().register(this);
  }

  /**
   * Runs only once both the map and the detail are present; whichever arrives first sees the other
   * still null and does nothing.
   */
  private void onMapOrDataFinished(){
    if (mapCallHelpDetailBean != null && mapModel != null){
      showDeviceMarker();
      onPagerDataFinished(mapModel, mapCallHelpDetailBean);
    }
  }

  protected void showDeviceMarker() {
    if (mapModel != null && mapCallHelpDetailBean != null) {
      // Reuses an existing marker so repeated calls move it instead of stacking markers; only a
      // newly added marker gets the avatar view.
      if (deviceMarker != null) {
        // Coordinates arrive as strings, so Double.valueOf throws on null or non-numeric values.
        deviceMarker.setPosition(new LatLng(
            Double.valueOf(mapCallHelpDetailBean.getLatitude()),
            Double.valueOf(mapCallHelpDetailBean.getLongitude())));
      } else {
        deviceMarker = mapModel.addMarker(new MarkerOptions().position(
            new LatLng(
                Double.valueOf(mapCallHelpDetailBean.getLatitude()),
                Double.valueOf(mapCallHelpDetailBean.getLongitude()))));
        new MyDeviceLocationMarkerView(this).bindMarker(deviceMarker).setAvatar(mapCallHelpDetailBean.getPortrait_file());
      }
      // Recenters the camera on the device on every call.
      GaodeMapUtils.moveToPosition(mapModel,
          new LatLng(Double.valueOf(mapCallHelpDetailBean.getLatitude()),
              Double.valueOf(mapCallHelpDetailBean.getLongitude()))
          , true);
    }
  }

  public Marker getDeviceMarker(){
    return deviceMarker;
  }

  @Override
  public void initView() {
    setTextBtn("取消呼救");
    setTextBtnColor(getResources().getColor(R.color.white));
    setAppBarColor(getResources().getColor(R.color.orange_f77700));
  }

  @Override
  public abstract void onTextBtnClick(View view);

  /**
   * Calls back only when a help id is set; with an empty id the callback never runs.
   */
  public void getHelpId(Action1<String> onHelpId){
    if (!TextUtils.isEmpty(this.helpId)){
      onHelpId.call(this.helpId);
    }
  }

  public void getRespondId(Action1<String> onRespondId) {
    // Reads the responder from the loaded detail, so it needs getCallHelpDetail to have succeeded
    // first.
    if (!TextUtils.isEmpty(mapCallHelpDetailBean.getResponder().getId())) {
      onRespondId.call(mapCallHelpDetailBean.getResponder().getId());
    }
  }

  public void onMsgClick(){
    // Opens the chat only when the subclass reports a non-empty partner id.
    if (!TextUtils.isEmpty(getTheOtherUserId())){
      startActivity(new Intent(this, ChatActivity.class).putExtra("userId", getTheOtherUserId()));
    }
  }

  protected abstract String getTheOtherUserId();

  /**
   * Registers the other party's nickname and avatar with the chat helper under their IM id, both
   * as a stranger entry and as a one-entry robot list, so the chat screen can show them.
   */
  protected void cacheUserInfo(String nick, String avatar, String imId){
    EMHelper helper = EMHelper.getInstance();
    Map<String, RobotUser> robotList = new HashMap<>();
    RobotUser robot = new RobotUser(imId);
    robot.setAvatar(avatar);
    robot.setNick(nick);
    robotList.put(imId, robot);

    helper.saveStangerList(robot);
    helper.setRobotList(robotList);
  }


  /**
   * 获取呼援详情
   */
  public void getCallHelpDetail() {
    // Without network or a saved token nothing is sent and no callback runs, so the page stays
    // without marker or card.
    if (NetWorkUtils.isNetworkAvailable(this) && !TextUtils.isEmpty(mSpUtil.getToken())) {
      showLoading("", true);
      PostFormBuilder builder = OkHttpUtils.post().url("tutelage/call_help/get_call_helper_map_detail");
      builder.addParams("token", mSpUtil.getToken());
      builder.addParams("help_id", helpId);
      builder.build().execute(new ResponseCallback<HttpObjectResult<MapCallHelpDetailBean>>() {
        @Override
        public void onError(Call call, Exception e, int id) {
          // A failed request, like a nonzero errcode below, shows the message and closes the
          // screen.
          hideLoading();
          Toast.makeText(HelpingMapActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
          finish();
        }

        @Override
        public void onResponse(HttpObjectResult<MapCallHelpDetailBean> response, int id) {
          hideLoading();
          // Errcode "0" is the only success value; the detail is then kept and the both-ready
          // check runs.
          if (TextUtils.equals("0", response.getErrcode())) {
            mapCallHelpDetailBean = response.getData();
            onMapOrDataFinished();
          } else {
            Toast.makeText(HelpingMapActivity.this, response.getErrdesc(), Toast.LENGTH_SHORT).show();
            finish();
          }

        }
      });
    }
  }

  public void showCard(View card) {
    // Replaces any earlier card, then binds the activity again so view fields declared by the
    // subclass pick up the views inside the new card.
    mCardContainer.removeAllViews();
    mCardContainer.addView(card);
    ButterKnife.bind(HelpingMapActivity.this);
  }

  abstract public void onPagerDataFinished(@NonNull AMap mapModel, @NonNull MapCallHelpDetailBean detailBean);

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops help events from reaching the screen once it is destroyed.
    EventBus.getDefault().unregister(this);
  }

  /**
   * 接收呼救广播推送
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetOneKeyHelpEvent(OneKeyHelpEvent eventEx) {
    // Delivered on the main thread, so the subclass handler can touch views directly.
    System.out.println("收到消息："+ eventEx.getEventExt());
    onOneKeyHelpEvent(eventEx);
  }

  public abstract void onOneKeyHelpEvent(OneKeyHelpEvent eventEx);

  /**
   * 查看当前用户是否存在正在行进中呼援
   */
  public void checkUnderWayCallHelp(final Action3<Boolean, Boolean, String> onChecked) {
    // As with the detail request, nothing is sent and onChecked never runs when offline or without
    // a token; an error or a missing body or data also skips the callback.
    if (NetWorkUtils.isNetworkAvailable(this) && !TextUtils.isEmpty(mSpUtil.getToken())) {
      showLoading("", true);
      OkHttpUtils.post()
          .url("tutelage/call_help/get_underway_call_help")
          .addParams("token", mSpUtil.getToken())
          .addParams("help_id", "5")
          .build()
          .execute(new ResponseCallback<HttpObjectResult<UnderwayCallHelpBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
              hideLoading();
            }

            @Override
            public void onResponse(HttpObjectResult<UnderwayCallHelpBean> response, int id) {
              hideLoading();
              if (response != null) {
                UnderwayCallHelpBean bean = response.getData();
                if (bean != null){
                  // hasCall is true when either flag is "1", isMyCall only when the user's own
                  // flag is; for example is_user_help "0" with is_responder_help "1" gives (true,
                  // false, responder_helper_id).
                  boolean hasCall = false;
                  if (TextUtils.equals("1",bean.getIs_user_help())
                      || TextUtils.equals("1",bean.getIs_responder_help())){
                    hasCall = true;
                  }

                  boolean isMyCall = false;
                  if (TextUtils.equals("1", bean.getIs_user_help())){
                    isMyCall = true;
                  }

                  // Falls back to the responder's help id whenever the user's flag is not "1",
                  // including when neither flag is set.
                  String helpId = "";
                  if (TextUtils.equals("1", bean.getIs_user_help())){
                    helpId = bean.getUser_help_id();
                  }else {
                    helpId = bean.getResponder_helper_id();
                  }

                  onChecked.call(hasCall, isMyCall, helpId);
                }
              }
            }
          });
    }
  }

}
