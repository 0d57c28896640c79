/*
 * Shows one shop order fetched by its id and offers the action that the order's state allows.
 * initView reads the id from the intent and calls getOrderDetail. A successful reply goes to
 * setDetail, which keeps the order in mResponse, fills the goods list and text views, and sets
 * isPaying and the buttons from is_closed and order_st. onClick reads mResponse and isPaying to
 * pay, confirm receipt, delete or close. Confirm and close reload the detail, delete finishes the
 * screen, and all three post OrderStateChangedEvent. A GoodsCommentEvent also reloads the order,
 * and the EventBus registration made in initView is undone in onDestroy.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.OrderDetailGoodsAdapter;
import com.drametro.qddx.bean.OrderDetailBean;
import com.drametro.qddx.event.GoodsCommentEvent;
import com.drametro.qddx.event.OrderStateChangedEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import java.text.ParseException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MallOrderDetailActivity extends HPTBaseActivity {
    /**
     * Intent extra key written by start and read by initView; it is private, so callers must
     * launch through start.
     */
    private static final String ORDER_ID = "order_id";

    @BindView(R.id.mOrderState)
    TextView mOrderState;
    @BindView(R.id.mUserNameTel)
    TextView mUserNameTel;
    @BindView(R.id.mUserAddress)
    TextView mUserAddress;
    @BindView(R.id.mGoodsList)
    MyListView mGoodsList;
    @BindView(R.id.mOrderNum)
    TextView mOrderNum;
    @BindView(R.id.mOrderTime)
    TextView mOrderTime;
    @BindView(R.id.mPayType)
    TextView mPayType;
    @BindView(R.id.mPayMoney)
    TextView mPayMoney;
    @BindView(R.id.mOrderDesc)
    TextView mOrderDesc;
    @BindView(R.id.mButtonOne)
    Button mButtonOne;
    @BindView(R.id.mButtonTwo)
    Button mButtonTwo;
    @BindView(R.id.mButtonLayout)
    RelativeLayout mButtonLayout;
    @BindView(R.id.mLogisticsName)
    TextView mLogisticsName;
    @BindView(R.id.mLogisticsCompany)
    TextView mLogisticsCompany;
    @BindView(R.id.mLogisticsNumber)
    TextView mLogisticsNumber;
    @BindView(R.id.mLogisticsLayout)
    LinearLayout mLogisticsLayout;
    @BindView(R.id.mLogisticsNumLayout)
    RelativeLayout mLogisticsNumLayout;
    @BindView(R.id.mLogisticsNumLine)
    View mLogisticsNumLine;

    /**
     * A new adapter is built on every setDetail call, so each reload swaps in a fresh one rather
     * than updating the old one.
     */
    private OrderDetailGoodsAdapter adapter;
    /**
     * Last order reply shown. onClick and setLogisticsData read it, so they rely on setDetail
     * having run at least once.
     */
    private OrderDetailBean mResponse;
    private String orderId;
    /**
     * Set true only for an open order in state "new". Each setDetail branch resets it, except a
     * state the switch does not match, which keeps the previous value.
     */
    private boolean isPaying;

    /**
     * Launches the detail screen for one order, passing the id as a string extra under ORDER_ID.
     */
    public static void start(Activity activity, String orderId) {
        activity.startActivity(new Intent(activity, MallOrderDetailActivity.class)
                .putExtra(MallOrderDetailActivity.ORDER_ID, orderId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_mall_order_detail);
    }

    @Override
    public void initView() {
        // Registration happens before the id check, so the early finish path still ends in
        // onDestroy, which unregisters.
        EventBus.getDefault().register(this);
        setTitle("订单详情");
        orderId = getIntent().getStringExtra(MallOrderDetailActivity.ORDER_ID);
        // A missing or empty id closes the screen before any request is made.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        getOrderDetail();
    }

    /**
     * Any posted GoodsCommentEvent reloads the whole order, so the goods rows and buttons are
     * rebuilt from the server's answer.
     */
    @Subscribe
    public void refreshPager(GoodsCommentEvent event) {
        getOrderDetail();
    }

    private void getOrderDetail() {
        // With no network nothing is sent and no loader is shown, so the screen keeps its last
        // values.
        if (NetWorkUtils.isNetworkAvailable(this)) {

            showLoading("");
            OkHttpUtils.post().url("shop/shop/get_order_detail")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("order_id", orderId)
                    .build().execute(new ResponseCallback<HttpObjectResult<OrderDetailBean>>() {
                // A failed request only hides the loader; the previous detail stays on screen.
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<OrderDetailBean> response, int id) {
                    hideLoading();
                    // Only errcode "0" with non-null data redraws; any other reply is dropped
                    // after the loader is hidden.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        if (response.getData() != null) {
                            setDetail(response.getData());
                        }
                    }
                }
            });
        }
    }

    private void setDetail(OrderDetailBean data) {
        mResponse = data;
        adapter = new OrderDetailGoodsAdapter(this, data.getGoods_list());
        // The goods rows get the same is_closed and order_st values that choose the buttons below.
        adapter.setOrderState(data.getIs_closed(), data.getOrder_st());

        mGoodsList.setAdapter(adapter);

        // Without address_info, the name and address views keep whatever they already held.
        if (data.getAddress_info() != null) {
            mUserNameTel.setText(String.format("%s%s", "姓名：", data.getAddress_info().getContact_name()));
            // The four parts are joined with no separator, so province "A", city "B", district "C"
            // and detail "D" show as "ABCD".
            mUserAddress.setText(String.format("%s%s%s%s", data.getAddress_info().getProvince_name(),
                    data.getAddress_info().getCity_name(),
                    data.getAddress_info().getDistrict_name(),
                    data.getAddress_info().getAddress_detail()));
        }

        mOrderNum.setText(data.getOrder_no());
        mOrderTime.setText(data.getCreate_time());
        try {
            TimeMangerUtil.stringToLong(data.getPaid_time(), "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the exact value "zfb" picks the first label; every other value, null included,
        // falls to the else label.
        if (TextUtils.equals("zfb", data.getPay_type())) {
            mPayType.setText("支付宝");
        } else {
            mPayType.setText("微信");
        }
        // real_price is turned into text by concatenation, so a value of 12.5 shows as "￥12.5".
        mPayMoney.setText(String.format("%s%s", "￥", data.getReal_price() + ""));
        mOrderDesc.setText(data.getRemark());

        // The order counts as open only when is_closed is exactly "0"; null or any other value
        // takes the closed branch.
        if (TextUtils.equals("0", data.getIs_closed())) {
            // A state outside these four, or null, leaves every view as it was.
            switch (data.getOrder_st() == null ? "" : data.getOrder_st()) {
                // A new order shows both buttons and hides logistics; isPaying makes button one
                // open the payment screen.
                case "new":
                    isPaying = true;
                    mButtonLayout.setVisibility(View.VISIBLE);
                    mLogisticsLayout.setVisibility(View.GONE);
                    mButtonOne.setText("支付");
                    mButtonTwo.setVisibility(View.VISIBLE);
                    mOrderState.setText("待支付");
                    break;
                // A paid order hides the whole button row, so neither button can be clicked in
                // this state.
                case "paid":
                    isPaying = false;
                    mButtonLayout.setVisibility(View.GONE);
                    mLogisticsLayout.setVisibility(View.GONE);
                    mOrderState.setText("已支付");
                    break;
                // A shipped order shows only button one, which onClick maps to confirm receipt
                // because the order is open and in state "shipped".
                case "shipped":
                    isPaying = false;
                    mButtonLayout.setVisibility(View.VISIBLE);
                    mButtonOne.setText("确认收货");
                    mButtonTwo.setVisibility(View.GONE);
                    mOrderState.setText("已发货");
                    mLogisticsLayout.setVisibility(View.VISIBLE);
                    // setLogisticsData reads mResponse, which was assigned at the start of
                    // setDetail, so the rows show this reply.
                    setLogisticsData();
                    break;
                // For a completed order, button one falls through to delete in onClick, since
                // isPaying is false and the state is not "shipped".
                case "completed":
                    isPaying = false;
                    mButtonLayout.setVisibility(View.VISIBLE);
                    mLogisticsLayout.setVisibility(View.VISIBLE);
                    setLogisticsData();
                    mButtonTwo.setVisibility(View.GONE);
                    mButtonOne.setText("删除订单");
                    mOrderState.setText("已完成");
                    break;
            }
        } else {
            // A closed order shows delete only. mLogisticsLayout is not touched here, so it keeps
            // whatever visibility it already had.
            isPaying = false;
            mButtonLayout.setVisibility(View.VISIBLE);
            mButtonTwo.setVisibility(View.GONE);
            mButtonOne.setText("删除订单");
            mOrderState.setText("已关闭");
        }
    }

    /**
     * Ship type "1" shows the company and tracking-number rows. Types "2" and "3" hide the number
     * row and show a shipping-method label. Any other value also hides the number row but leaves
     * mLogisticsCompany's text unchanged.
     */
    private void setLogisticsData() {
        if (TextUtils.equals("1", mResponse.getShip_type())) {
            mLogisticsNumLayout.setVisibility(View.VISIBLE);
            mLogisticsNumLine.setVisibility(View.VISIBLE);

            mLogisticsName.setText("快递公司");
            mLogisticsCompany.setText(mResponse.getTrans_company_name());
            mLogisticsNumber.setText(mResponse.getTrans_no());

        } else {
            mLogisticsNumLayout.setVisibility(View.GONE);
            mLogisticsNumLine.setVisibility(View.GONE);

            mLogisticsName.setText("发货方式");
            if (TextUtils.equals("2", mResponse.getShip_type())) {
                mLogisticsCompany.setText("厂家发货");
            } else if (TextUtils.equals("3", mResponse.getShip_type())) {
                mLogisticsCompany.setText("服务商发货");
            }
        }
    }

    /**
     * Button one picks its action from the state setDetail drew, matching its labels. An open new
     * order (isPaying) pays, an open shipped order confirms, and any other state deletes.
     */
    @OnClick({R.id.mButtonOne, R.id.mButtonTwo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mButtonOne:
                // isPaying is checked first, so the state tests that follow never see an open new
                // order.
                if (isPaying) {
                    // 支付
                    OrderPayActivity.start(this, mResponse.getId(), mResponse.getReal_price(), 0);
                } else if (TextUtils.equals(mResponse.getOrder_st(), "shipped")
                        && TextUtils.equals("0", mResponse.getIs_closed())) {
                    // 确认收货
                    confirmOrder();
                } else {
                    // 删除订单
                    deleteOrder();
                }
                break;
            // Of the states setDetail recognizes, only an open new order leaves button two
            // visible.
            case R.id.mButtonTwo:
                // 关闭订单
                closeOrder();
                break;
        }
    }

    // 确认收货
    private void confirmOrder() {
        if (NetWorkUtils.isNetworkAvailable(this)) {

            showLoading("");
            // On success the detail is fetched again rather than mResponse being edited, so the
            // server's new order_st drives setDetail.
            OkHttpUtils.post().url("shop/shop/confirm_order_received")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("order_id", orderId)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        getOrderDetail();
                        // Lets other screens listening for OrderStateChangedEvent refresh their
                        // copy of this order.
                        EventBus.getDefault().post(new OrderStateChangedEvent());
                    }
                }
            });
        }
    }

    // 删除订单
    private void deleteOrder() {
        if (NetWorkUtils.isNetworkAvailable(this)) {

            showLoading("");
            OkHttpUtils.post().url("shop/shop/delete_order")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("order_id", orderId)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        // Posted before finish, so listeners learn of the removal; the screen then
                        // closes instead of reloading an order that was deleted.
                        EventBus.getDefault().post(new OrderStateChangedEvent());
                        finish();
                    }
                }
            });
        }
    }

    // 关闭订单
    private void closeOrder() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("shop/shop/close_order")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("order_id", orderId)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        ToastUtils.showShortToast("订单已关闭");
                        // The reload turns the screen into its closed form with delete only, after
                        // the toast.
                        getOrderDetail();
                        EventBus.getDefault().post(new OrderStateChangedEvent());
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed screen stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
