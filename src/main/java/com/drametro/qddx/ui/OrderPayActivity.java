/*
 * Lets the user pay a mall order or a renewal charge with WeChat Pay or Alipay, then hands off to
 * the result screen. start packs the order id, amount and type into the intent, and initView reads
 * them back and sets up the WeChat API and the exit popup. The pay button sends the chosen pay
 * type to one of two server endpoints. For WeChat, the reply fills a PayReq that msgApi sends. For
 * Alipay, the reply is an order string that PayTask handles on a worker thread. Alipay results
 * come back through mHandler and WeChat results through the EventBus subscriber wxPayEvent; both
 * paths open PayResultActivity and finish this screen.
 */
package com.drametro.qddx.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.WXPayBean;
import com.drametro.qddx.event.EquipListRefreshEvent;
import com.drametro.qddx.event.EquipRechargeEvent;
import com.drametro.qddx.event.WXPayResponseEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.callback.StringCallback;
import com.drametro.qddx.view.PayAlertPopu;
import com.drametro.qddx.zifubao.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单支付页面
 */
public class OrderPayActivity extends HPTBaseActivity implements PayAlertPopu.PayAlertListener {
    private static final String ORDER_ID = "order_id";//交易流水号
    private static final String ORDER_MONEY = "order_money";//支付金额
    private static final String ORDER_TYPE = "order_type";//0:订单 1：续费
    /**
     * Tag that mHandler matches to pick out the Alipay result message posted from the worker
     * thread in payWithZhifubao.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.mPayMoney)
    TextView mPayMoney;
    @BindView(R.id.mWXCheckBox)
    CheckBox mWXCheckBox;
    @BindView(R.id.mZFBCheckBox)
    CheckBox mZFBCheckBox;
    private String orderId;
    /**
     * Amount kept as a display string: shown unchanged, sent as real_price for renewals and passed
     * on to PayResultActivity.
     */
    private String money;
    /**
     * Chooses the endpoint in onClick: 1 goes to payRenewal, and every other value goes to
     * payOrder.
     */
    private int orderType;
    private PayAlertPopu popu;
    /**
     * Created during field setup with a null app id; initWeixin registers the id later, before any
     * request is sent.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * Reused for each WeChat attempt; genPayReq overwrites the fields it sends before each call.
     */
    private PayReq req;
    private WXPayBean wxPayBean;

    /**
     * The three extras put here are the only data this screen reads. For example, start(activity,
     * "123", "9.90", 1) opens it for a renewal charge of 9.90.
     */
    public static void start(Activity activity, String orderId, String money, int orderType) {
        activity.startActivity(new Intent(activity, OrderPayActivity.class)
                .putExtra(ORDER_ID, orderId)
                .putExtra(ORDER_MONEY, money)
                .putExtra(ORDER_TYPE, orderType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_order_pay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Registering before the empty-id check keeps the unregister in onDestroy matched, even
        // when the screen closes at once.
        EventBus.getDefault().register(this);
        setTitle("支付");
        orderId = getIntent().getStringExtra(ORDER_ID);
        money = getIntent().getStringExtra(ORDER_MONEY);
        // A missing extra defaults to 0, which is a mall order.
        orderType = getIntent().getIntExtra(ORDER_TYPE, 0);
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        // This activity is the popup's listener, so confirming in the popup lands in onSureClick.
        popu = new PayAlertPopu(this, this);
        initWeixin();
        mPayMoney.setText(money);
    }

    /**
     * Must run before genPayReq, which sends req through msgApi using the same app id.
     */
    private void initWeixin() {
        req = new PayReq();
        msgApi.registerApp("YOUR_WECHAT_APP_ID");// 将应用的appId注册到微信
    }

    /**
     * A first back press shows the confirm popup instead of leaving; a press while the popup is up
     * only hides it. Leaving the screen goes through onSureClick.
     */
    @Override
    public void onBackClick(View view) {
        if (popu.isShowing()) popu.mDismiss();
        else {
            popu.mDismiss();
            popu.show(getAppBar());
        }
    }

    /**
     * Mirrors onBackClick, so the system back key also never closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        if (popu.isShowing()) popu.mDismiss();
        else {
            popu.mDismiss();
            popu.show(getAppBar());
        }
    }

    /**
     * Confirm action of the leave popup: a mall order (type 0) opens its detail page before
     * closing, and a renewal just closes.
     */
    @Override
    public void onSureClick() {
        if (orderType == 0) {
            MallOrderDetailActivity.start(this, orderId);
        }
        finish();
    }

    /**
     * 支付订单
     */
    private void payOrder(final String payType) {
        // With no network the method returns quietly: no loading indicator, no request and no
        // message.
        if (NetWorkUtils.isNetworkAvailable(OrderPayActivity.this)) {
            showLoading("");
            OkHttpUtils.post().url("shop/shop/pay_goods_order")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("order_id", orderId)
                    .addParams("pay_type", payType)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a request failure only the loading indicator is hidden; the user
                            // stays here and can press pay again.
                            hideLoading();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            hideLoading();
                            // If parsing yields null, nothing changes. errcode "0" means success,
                            // and any other code shows errdesc as a toast.
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
                            if (object != null) {
                                String code = object.getString("errcode");
                                String desc = object.getString("errdesc");
                                if (TextUtils.equals(code, "0")) {//请求成功
                                    if (TextUtils.equals(payType, "wx")) {//微信
                                        // For WeChat, data is an object holding the prepay fields;
                                        // it becomes a WXPayBean, from which genPayReq builds the
                                        // request.
                                        JSONObject obj = object.getJSONObject("data");
                                        wxPayBean = JSON.parseObject(obj.toString(), WXPayBean.class);
                                        genPayReq();
                                    } else if (TextUtils.equals(payType, "zfb")) {//支付宝
                                        String result = object.getString("data");
                                        // For Alipay, data is the order string. Escaped ampersands
                                        // are restored so its parameters separate again; for
                                        // example, "a=1&amp;b=2" becomes "a=1&b=2".
                                        String payData = result.replace("&amp;", "&");
                                        payWithZhifubao(payData);
                                    }
                                } else {
                                    ToastUtils.showShortToast(desc);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 支付续费
     */
    private void payRenewal(final String payType) {
        if (NetWorkUtils.isNetworkAvailable(OrderPayActivity.this)) {
            showLoading("");
            // Same flow as payOrder, but against the renewal endpoint, which takes charge_id
            // instead of order_id and adds the amount as real_price.
            OkHttpUtils.post().url("shop/service_charge/pay_charge_order")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("charge_id", orderId)
                    .addParams("real_price", money)
                    .addParams("pay_type", payType)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoading();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            hideLoading();
                            JSONObject object = JSON.parseObject(response);
                            if (object != null) {
                                String code = object.getString("errcode");
                                String desc = object.getString("errdesc");
                                if (TextUtils.equals(code, "0")) {//请求成功
                                    if (TextUtils.equals(payType, "wx")) {//微信
                                        com.alibaba.fastjson.JSONObject obj = object.getJSONObject("data");
                                        wxPayBean = JSON.parseObject(obj.toString(), WXPayBean.class);
                                        genPayReq();
                                    } else if (TextUtils.equals(payType, "zfb")) {//支付宝
                                        String result = object.getString("data");
                                        String payData = result.replace("&amp;", "&");
                                        payWithZhifubao(payData);
                                    }
                                } else {
                                    ToastUtils.showShortToast(desc);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Clicking a checkbox or its row keeps exactly one method checked and sets payType to match.
     */
    @OnClick({R.id.mPayBtn, R.id.mWXCheckBox, R.id.mWXPayLayout, R.id.mZFBCheckBox, R.id.mZFBPayLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mPayBtn://支付
                if (orderType == 1) {
                    payRenewal(payType);
                } else {
                    payOrder(payType);
                }
                break;
            case R.id.mWXCheckBox:
            case R.id.mWXPayLayout:
                mWXCheckBox.setChecked(true);
                mZFBCheckBox.setChecked(false);
                // payType starts as "wx", so pressing pay without picking a method uses WeChat.
                payType = "wx";
                break;
            case R.id.mZFBCheckBox:
            case R.id.mZFBPayLayout:
                mWXCheckBox.setChecked(false);
                mZFBCheckBox.setChecked(true);
                payType = "zfb";
                break;
        }
    }

    /**
     * 支付宝支付
     *
     * @param payInfo 支付信息
     */
    private void payWithZhifubao(@NonNull final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw
        // result string returns to the main thread as the obj of an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built during construction on the main thread, so handleMessage runs there and may start
     * activities and call finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; any other status opens the result
                    // screen as failed.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                        PayResultActivity.start(OrderPayActivity.this, true, "支付宝", money, orderId, orderType);
                        // Success tells other EventBus subscribers to refresh equipment data; the
                        // failure branch posts nothing.
                        EventBus.getDefault().post(new EquipListRefreshEvent());
                        EventBus.getDefault().post(new EquipRechargeEvent());
                        finish();
                    } else {
                        PayResultActivity.start(OrderPayActivity.this, false, "支付宝", money, orderId, orderType);
                        toast("支付失败");
                        Log.e("===", payResult.getMemo());
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private String payType = "wx";

    /**
     * 生成微信支付参数
     */
    private void genPayReq() {
        // Must equal the id passed to registerApp. Every other field comes from the server reply,
        // except packageValue, which is fixed.
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.sign = wxPayBean.getSign();
        // sendReq only reports whether the request reached WeChat; the payment outcome arrives
        // later through wxPayEvent.
        boolean isSent = msgApi.sendReq(req);
        hideLoading();
        if (isSent) {
            Log.e("===", "请求微信成功");
        } else {
            Toast.makeText(this, "请求微信失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 微信支付结果
     */
    @Subscribe
    public void wxPayEvent(WXPayResponseEvent event) {
        // State 1 is treated as failure, and state 0 with a known order as success; any other
        // state leaves this screen open.
        if (event.getState() == 1) {
            PayResultActivity.start(this, false, "微信", money, orderId, orderType);
            finish();
        } else if (event.getState() == 0 && !TextUtils.isEmpty(orderId)) {
            PayResultActivity.start(this, true, "微信", money, orderId, orderType);
            EventBus.getDefault().post(new EquipListRefreshEvent());
            EventBus.getDefault().post(new EquipRechargeEvent());
            finish();
        }
    }

}
