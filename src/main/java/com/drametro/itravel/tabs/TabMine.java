package com.drametro.itravel.tabs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.drametro.itravel.base.BaseFragment;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.widget.CircularImageView;
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.MineEquipListAdapter;
import com.drametro.qddx.bean.MineInfoBean;
import com.drametro.qddx.event.EquipRechargeEvent;
import com.drametro.qddx.event.LoginEvent;
import com.drametro.qddx.event.UserInfoChangeEvent;
import com.drametro.qddx.jpush.JPushUtils;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.ui.AboutDDXActivity;
import com.drametro.qddx.ui.FeedBackActivity;
import com.drametro.qddx.ui.MineEquipListActivity;
import com.drametro.qddx.ui.MineHelpActivity;
import com.drametro.qddx.ui.MinePublishCommentActivity;
import com.drametro.qddx.ui.MineRecommendActivity;
import com.drametro.qddx.ui.MineSettingActivity;
import com.drametro.qddx.ui.MyCoinActivity;
import com.drametro.qddx.ui.OrderListActivity;
import com.drametro.qddx.ui.ShoppingCarActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * "My" tab: shows profile, points, sign-in state and bound devices when a token is stored,
 * otherwise a login prompt. Login, profile change and recharge events each reload the data from
 * the server.
 */
public class TabMine extends BaseFragment {

    @BindView(R.id.mUserAvatar)
    CircularImageView mUserAvatar;
    @BindView(R.id.mUserName)
    TextView mUserName;
    @BindView(R.id.mUserLevel)
    TextView mUserLevel;
    @BindView(R.id.mSignBtn)
    TextView mSignBtn;
    @BindView(R.id.mMessageTips)
    TextView mMessageTips;
    @BindView(R.id.mPeasCount)
    TextView mPeasCount;
    @BindView(R.id.mFrame)
    FrameLayout mFrame;
    @BindView(R.id.mDeviceLine)
    View mDeviceLine;
    @BindView(R.id.mDeviceList)
    MyListView mDeviceList;

    /**
     * Points balance as a float; setSign adds the earned points to it locally, so the label
     * updates without fetching the profile again.
     */
    private float peas;
    /**
     * Gates the sign-in button: while true, tapping it sends no request.
     */
    private boolean isSign = false;

    private MineEquipListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.tab_mine,null);
        ButterKnife.bind(this,parentView);
        // Registered per view, and unregistered in onDestroyView.
        EventBus.getDefault().register(this);

        mUserAvatar.setBorderColor(Color.parseColor("#ffffff"));
        mUserAvatar.setBorderWidth(0);

        // An empty token means logged out. In the logged-in branch the device rows are left to
        // setInfo, which shows or hides them from the server's device list.
        if(!TextUtils.isEmpty(mSpUtil.getToken())) {
            getMineInfo();
            mSignBtn.setVisibility(View.VISIBLE);
            mPeasCount.setVisibility(View.VISIBLE);
            mFrame.setVisibility(View.VISIBLE);
        } else {
            mSignBtn.setVisibility(View.GONE);
            mPeasCount.setVisibility(View.GONE);
            mFrame.setVisibility(View.GONE);
            mDeviceLine.setVisibility(View.GONE);
            mDeviceList.setVisibility(View.GONE);
            // Tapping the avatar with no token opens the login screen (see onClick).
            mUserName.setText("点击头像登录");
        }

        return parentView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Same visible state as the logged-in branch of onCreateView; the device rows keep their
        // current visibility until setInfo runs.
        getMineInfo();
        mSignBtn.setVisibility(View.VISIBLE);
        mPeasCount.setVisibility(View.VISIBLE);
        mFrame.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void userInfoChange(UserInfoChangeEvent event) {
        getMineInfo();
    }

    @Subscribe
    public void listRefresh(EquipRechargeEvent event) {
        getMineInfo();
    }

    /**
     * Without network nothing is sent and the screen keeps its current values. A non-"0" errcode
     * or null data also leaves it unchanged.
     */
    private void getMineInfo() {
        if(NetWorkUtils.isNetworkAvailable(getActivity())) {
            OkHttpUtils
                    .post()
                    .url("user_device/user/get_my_info")
                    .addParams("token",mSpUtil.getToken())
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<MineInfoBean>>() {

                        @Override
                        public void onResponse(HttpObjectResult<MineInfoBean> response, int id) {
                            if (getView() == null) return;
                            if(TextUtils.equals(response.getErrcode(),"0") && response.getData() != null) {
                                setInfo(response.getData());
                            }
                        }
                    });
        }
    }

    private void setInfo(MineInfoBean data) {
        Glide.with(getActivity()).load(data.getPortrait_file()).placeholder(R.drawable.default_avatar_img).into(mUserAvatar);
        mUserName.setText(data.getNickname());
        mUserLevel.setText(data.getUser_level());
        mPeasCount.setText(String.format("%s%s","熊豆：",data.getUserpoint_num()));
        // Missing or unparsable point values count as 0.
        peas = FormartUtil.StringToFloat(data.getUserpoint_num(),0);
        // Only the exact string "0" means not yet signed in; any other value, null included, shows
        // the signed-in state.
        if(TextUtils.equals("0",data.getIs_sign_in())) {
            mSignBtn.setText("签到");
            isSign = false;
        } else {
            isSign = true;
            mSignBtn.setText("已签到");
        }

        // A new adapter is built on every refresh rather than updating the old one.
        if(data.getDevices() != null && data.getDevices().size() > 0) {
            mDeviceLine.setVisibility(View.VISIBLE);
            mDeviceList.setVisibility(View.VISIBLE);
            adapter = new MineEquipListAdapter(getActivity(),data.getDevices());
            mDeviceList.setAdapter(adapter);
        } else {
            mDeviceList.setVisibility(View.GONE);
            mDeviceLine.setVisibility(View.GONE);
        }
    }

    /**
     * Only errcode "0" counts, and the returned data is the points earned. Example: peas 20 and
     * data "5" give 25, formatted from a float as "熊豆：25.0".
     */
    private void setSign() {
        if(NetWorkUtils.isNetworkAvailable(getActivity())) {
            OkHttpUtils
                    .post()
                    .url("userpoint/sign_in_userpoint")
                    .addParams("token",mSpUtil.getToken())
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {

                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            if(TextUtils.equals(response.getErrcode(),"0")) {
                                float temp = FormartUtil.StringToFloat(response.getData(),0);
                                peas = peas + temp;
                                mPeasCount.setText(String.format("%s%s","熊豆：",peas));
                                mSignBtn.setText("已签到");
                                isSign = true;
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.mSignBtn,R.id.mUserAvatar,R.id.mWalletLayout,R.id.mOrderLayout,
            R.id.mCommentLayout,R.id.mCollectionLayout,R.id.mEquipManagerLayout,R.id.mSetupLayout,R.id.mAboutUsLayout,
            R.id.mHelpLayout,R.id.mRecommendLayout,R.id.mPublishArticleLayout,R.id.mReportLayout,R.id.mShopCarLayout})
    public void onClick(View view) {
        // About-us is the only entry reachable without passing AppUtils.autoLogin; when that
        // returns false every other tap does nothing.
        if(view.getId() == R.id.mAboutUsLayout) {
            AboutDDXActivity.start(getActivity());
        } else {
            if(!AppUtils.autoLogin())
                return;
            switch (view.getId()) {
                case R.id.mWalletLayout:
                    MyCoinActivity.start(getActivity());
                    break;
                case R.id.mOrderLayout:
                    OrderListActivity.start(getActivity());
                    break;
                case R.id.mCollectionLayout:
                    // The three MinePublishCommentActivity entries differ only by the int passed:
                    // 0 here, 2 for comments, 1 for published articles.
                    MinePublishCommentActivity.start(getActivity(),0);
                    break;
                case R.id.mCommentLayout:
                    MinePublishCommentActivity.start(getActivity(),2);
                    break;
                case R.id.mSignBtn:
                    if(!isSign)
                        setSign();
                    break;
                case R.id.mUserAvatar:
                    // Reaching here means autoLogin passed, so the login screen opens only when
                    // the token is still empty.
                    if(TextUtils.isEmpty(mSpUtil.getToken()))
                        startActivity(new Intent(getActivity(),LoginActivity.class));
                    break;
                case R.id.mEquipManagerLayout:
                    MineEquipListActivity.start(getActivity());
                    break;
                case R.id.mSetupLayout:
                    MineSettingActivity.start(getActivity());
                    break;
                case R.id.mHelpLayout:
                    MineHelpActivity.start(getActivity());
                    break;
                case R.id.mRecommendLayout:
                    MineRecommendActivity.start(getActivity());
                    break;
                case R.id.mPublishArticleLayout:
                    MinePublishCommentActivity.start(getActivity(),1);
                    break;
                case R.id.mReportLayout:
                    FeedBackActivity.start(getActivity());
                    break;
                case R.id.mShopCarLayout:
                    ShoppingCarActivity.start(getActivity());
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void refreshUIWithMessage(){
        // Label updates touch views, so they are posted to the UI thread; getActivity() must not
        // be null when this runs.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // 刷新消息未读数
                updateUnreadLabel();
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout.
     */
    public void updateUnreadLabel() {
        int count = getUnreadMsgCountTotal();
        if (count > 0) {
            mMessageTips.setVisibility(View.VISIBLE);
        } else {
            mMessageTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unread messages excluding chat rooms, plus JPush unread when a user id is stored. Example: 7
     * unread overall, 3 of them in chat rooms, 2 from JPush gives 7 - 3 + 2 = 6.
     */
    public int getUnreadMsgCountTotal() {
        int count = 0;
        int unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        for(EMConversation conversation:EMClient.getInstance().chatManager().getAllConversations().values()){
            if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
                count += conversation.getUnreadMsgCount();
            }
        }
        JPushUtils jPushUtils = new JPushUtils();
        int jpushCount = 0;
        // With no stored user id the JPush count stays 0.
        if(!TextUtils.isEmpty(mSpUtil.getUserId()))
            jpushCount = jPushUtils.getUnReadMessageCount();
        return unreadMsgCountTotal + jpushCount - count;
    }
}
