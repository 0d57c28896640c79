/*
 * Shows the renewal charge for a device, lets the user offset part of the price with points, and
 * creates a renewal order. On start it fetches the charge detail, fills the views, and caps the
 * usable points at the smaller of the order's maximum and the user's balance. A text watcher on
 * the point field clamps input to that cap and recomputes the payable amount at ten points per
 * currency unit. The confirm button posts the order using the stored response and the computed
 * prices, then opens the payment screen with the returned order data.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.EquipRenewalBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import okhttp3.Call;

/**
 * 设备续费
 */

public class EquipRenewalActivity extends HPTBaseActivity {

    @BindView(R.id.mEquipName)
    TextView mEquipName;
    @BindView(R.id.mEquipCode)
    TextView mEquipCode;
    @BindView(R.id.mEquipService)
    TextView mEquipService;
    @BindView(R.id.mEquipPrice)
    TextView mEquipPrice;
    @BindView(R.id.mEquipPeas)
    TextView mEquipPeas;
    @BindView(R.id.mPeasCount)
    EditText mPeasCount;
    @BindView(R.id.mInvoiceLayout)
    RelativeLayout mInvoiceLayout;
    @BindView(R.id.mDesc)
    EditText mDesc;
    @BindView(R.id.mDescLayout)
    RelativeLayout mDescLayout;
    @BindView(R.id.mSureBtn)
    RelativeLayout mSureBtn;
    @BindView(R.id.mRealMoney)
    TextView mRealMoney;
    @BindView(R.id.mPeasMoney)
    TextView mPeasMoney;
    @BindView(R.id.mResultMoney)
    TextView mResultMoney;
    @BindView(R.id.mText4)
    TextView mText4;
    @BindView(R.id.mText6)
    TextView mText6;
    @BindView(R.id.mGoodsNum)
    TextView mGoodsNum;
    @BindView(R.id.mMoneyLayout)
    RelativeLayout mMoneyLayout;

    /**
     * Intent extra key; its value is sent as device_id in the detail request.
     */
    public static final String SERVICE_ID = "service_id";
    private String serviceId;
    /**
     * Full charge price parsed from the response; it stays 0 until details load, which blocks
     * order creation.
     */
    private double realPrice;
    /**
     * Price after the point deduction, rounded to two decimals; both setDetail and the watcher
     * recompute it.
     */
    private double resultPrice;
    private double usePeas;
    /**
     * Upper bound for the point field; it is 0 until details load, so any positive entry before
     * then is clamped to 0.
     */
    private double maxPeas;
    private EquipRenewalBean mResponse;

    public static void start(Activity activity, String service_id) {
        activity.startActivity(new Intent(activity, EquipRenewalActivity.class)
                .putExtra(SERVICE_ID, service_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_equip_renewal);
    }

    @Override
    public void initView() {
        setTitle("续费");
        serviceId = getIntent().getStringExtra(SERVICE_ID);
        mPeasCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Reads the whole field rather than s, with 0 passed as the fallback value for text
            // that does not convert.
            @Override public void afterTextChanged(Editable s) {
                double pea =
                        FormartUtil.StringToDouble(mPeasCount.getText().toString().trim(), 0);
                // Clamping calls setText, which fires this watcher again with the cap value, and
                // that second pass takes the else branch and updates the totals; for example, with
                // a cap of 50, typing 80 yields "50.0" and 5.0 off.
                if (pea > maxPeas) {
                    mPeasCount.setText(maxPeas + "");
                    ToastUtils.showShortToast("已经是可用的最大熊豆数量！");
                } else {
                    // Ten points equal one currency unit, so 25 points give 2.5 off and a price of
                    // 30 becomes 27.5.
                    resultPrice = FormartUtil.round(realPrice - FormartUtil.round(pea / 10, 2), 2);
                    usePeas = pea;
                    mPeasMoney.setText(FormartUtil.round(pea / 10, 2) + "");
                    mResultMoney.setText(resultPrice + "");
                }
            }
        });
        getDetail();
    }

    private void getDetail() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }
        showLoading("");
        OkHttpUtils.post().url("shop/service_charge/get_device_will_charge_detial")
                .addParams("token", mSpUtil.getToken()).addParams("device_id", serviceId).build()
                .execute(new ResponseCallback<HttpObjectResult<EquipRenewalBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        hideLoading();
                    }

                    @Override public void onResponse(HttpObjectResult<EquipRenewalBean> response,
                            int id) {
                        hideLoading();
                        // Only a success code with data fills the screen; other replies just hide
                        // the loading view with no message.
                        if (TextUtils.equals(response.getErrcode(), "0") && response.getData()
                                != null) {
                            setDetail(response.getData());
                        }
                    }
                });
    }

    private void setDetail(EquipRenewalBean data) {
        mResponse = data;
        EquipRenewalBean.DeviceInfoBean device_info = data.getDevice_info();
        if (device_info != null) {
            mEquipName.setText(device_info.getNickname());
            mEquipCode.setText(device_info.getDevice_id());
            // The day count also gets 0 as its fallback, so zero, negative or unconverted values
            // show the expired text.
            int equipDays = FormartUtil.StringToInt(device_info.getExpireation_day(), 0);
            if (equipDays <= 0) {
                mEquipService.setText("设备服务已到期");
            } else {
                mEquipService.setText(
                        String.format("%s%s%s", "服务剩余天数为", device_info.getExpireation_day(),
                                "天"));
            }
        }

        EquipRenewalBean.ChargeInfoBean charge_info = data.getCharge_info();
        EquipRenewalBean.UserInfoBean userInfoBean = data.getUser_info();
        // Prices and points are set only when both charge and user info are present; otherwise
        // realPrice stays 0 and the confirm button does nothing.
        if (charge_info != null && userInfoBean != null) {
            mText4.setText(charge_info.getTitle());
            mEquipPrice.setText(String.format("%s%s", "￥", charge_info.getPrice()));
            // Units other than these four leave the multiplier label unchanged.
            if (TextUtils.equals("day", charge_info.getUnit())) {
                mText6.setText("×1天");
            } else if (TextUtils.equals("week", charge_info.getUnit())) {
                mText6.setText("×1周");
            } else if (TextUtils.equals("month", charge_info.getUnit())) {
                mText6.setText("×1月");
            } else if (TextUtils.equals("year", charge_info.getUnit())) {
                mText6.setText("×1年");
            }
            float orderPeas = FormartUtil.StringToFloat(charge_info.getMax_userpoint(), 0);
            float userPeas = FormartUtil.StringToFloat(userInfoBean.getUserpoint_num(), 0);
            double peasMoney;
            // Example: an order limit of 50 and a balance of 120 give a cap of 50 and 5.0 off,
            // while a balance of 30 gives a cap of 30 and 3.0 off.
            if (orderPeas > userPeas) {
                // maxPeas is set before the field's setText because setText fires the watcher,
                // which would otherwise clamp against the old cap.
                maxPeas = userPeas;
                usePeas = userPeas;
                mEquipPeas.setText(String.format("%s%s", "可兑换熊豆：", userPeas));
                mPeasCount.setText("" + userPeas);
                peasMoney =  FormartUtil.round(userPeas / 10.0, 2);
                mPeasMoney.setText("" +  peasMoney);
            } else {
                maxPeas = orderPeas;
                usePeas = orderPeas;
                mEquipPeas.setText(String.format("%s%s", "可兑换熊豆：", orderPeas));
                mPeasCount.setText("" + orderPeas);
                peasMoney =  FormartUtil.round(orderPeas / 10.0, 2);
                mPeasMoney.setText("" +  peasMoney);
            }
            // The watcher ran during setText above while realPrice could still hold its previous
            // value, so these lines recompute and overwrite the payable total.
            realPrice = FormartUtil.StringToDouble(charge_info.getPrice(), 0);
            resultPrice = FormartUtil.round(realPrice - peasMoney, 2);
            mRealMoney.setText(charge_info.getPrice());
            mResultMoney.setText("" + resultPrice);
        }
    }

    @OnClick({R.id.mSureBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mSureBtn:
                String desc = mDesc.getText().toString().trim();
                // An order is sent only once details have loaded and both prices are non-zero, so
                // points that cover the whole price (for example a price of 5 with 50 points) make
                // the button do nothing.
                if (mResponse != null && realPrice != 0 && resultPrice != 0) {
                    createOrder(desc);
                }
                break;
        }
    }

    private void createOrder(String desc) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }
        showLoading("");
        // Sends the stored device and charge fields with the current point use and both prices;
        // the remark may be empty.
        OkHttpUtils.post().url("shop/service_charge/create_device_charge")
                .addParams("token", mSpUtil.getToken())
                .addParams("device_id", mResponse.getDevice_info().getDevice_id())
                .addParams("device_name", mResponse.getDevice_info().getNickname())
                .addParams("charge_id", mResponse.getCharge_info().getId())
                .addParams("charge_time_length", mResponse.getCharge_info().getTime_length())
                .addParams("charge_unit", mResponse.getCharge_info().getUnit())
                .addParams("used_userpoint", usePeas + "")
                .addParams("total_price", realPrice + "")
                .addParams("real_price", resultPrice + "").addParams("remark", desc).build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        hideLoading();
                    }

                    @Override
                    public void onResponse(HttpObjectResult<String> response, int id) {
                        hideLoading();
                        // On success the returned data and the discounted price go to the payment
                        // screen, and this activity does not finish here.
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            OrderPayActivity.start(
                                    EquipRenewalActivity.this, response.getData(),
                                    "" + resultPrice, 1);
                        } else {
                            ToastUtils.showShortToast(response.getErrdesc());
                        }
                    }
                });
    }
}
