/*
 * Shows an order-confirmation screen for goods named by one id string, which is sent either as a
 * goods id or as cart ids, and submits the order. initView reads the intent extras, requests the
 * order details and installs a watcher on the points field. setDetailData then fills in the
 * address, the goods list and the totals, and sets the shared fields realPrice, maxPeas, usePeas
 * and resultPrice. After that, the watcher keeps usePeas and resultPrice in step with what the
 * user types, the address picker result replaces addressId and addressDetail, and the confirm
 * button sends those shared values through createOrder, which opens the payment screen on success.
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
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.OrderGoodsAdapter;
import com.drametro.qddx.bean.ReciveAddressBean;
import com.drametro.qddx.bean.SureOrderDetailBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import okhttp3.Call;

public class MallConfirmOrderActivity extends HPTBaseActivity {

    /**
     * Intent extra keys shared by start and initView; they must match on both sides or initView
     * reads null and closes the screen.
     */
    private static final String GOODS_ID = "goods_id";
    private static final String IS_CAR = "is_car";

    @BindView(R.id.mUserNameTel)
    TextView mUserNameTel;
    @BindView(R.id.mAddress)
    TextView mAddress;
    @BindView(R.id.mGoodsList)
    MyListView mGoodsList;
    @BindView(R.id.mGoodsNum)
    TextView mGoodsNum;
    @BindView(R.id.mRealMoney)
    TextView mRealMoney;
    @BindView(R.id.mPeasMoney)
    TextView mPeasMoney;
    @BindView(R.id.mUserPeas)
    TextView mUserPeas;
    @BindView(R.id.mResultMoney)
    TextView mResultMoney;
    @BindView(R.id.mSureBtn)
    RelativeLayout mSureBtn;
    @BindView(R.id.mPeasCount)
    EditText mPeasCount;
    @BindView(R.id.mDesc)
    EditText mDesc;
    @BindView(R.id.mAddressSign)
    TextView mAddressSign;

    /**
     * Money state shared by setDetailData, the points watcher and createOrder: maxPeas caps the
     * points field, realPrice is the undiscounted total, usePeas is the points being spent, and
     * resultPrice is realPrice minus usePeas/10 rounded to two decimals.
     */
    private double maxPeas = 0;
    private double realPrice = 0;
    private double resultPrice = 0;
    private double usePeas = 0;

    /**
     * Decides which request parameter name carries goodsId, "cart_ids" or "goods_id", in both the
     * detail request and the order request.
     */
    private boolean isCar;
    private String goodsId;

    /**
     * Stay null until a server address or a picked address arrives; the confirm button refuses to
     * submit while either is empty.
     */
    private String addressId;
    private String addressDetail;

    private OrderGoodsAdapter adapter;

    /**
     * The id may hold cart ids when isCar is true; it is passed unchanged as the value of
     * whichever parameter isCar selects.
     */
    public static void start(Activity context, String id, boolean isCar) {
        context.startActivity(new Intent(context, MallConfirmOrderActivity.class)
                .putExtra(GOODS_ID, id)
                .putExtra(IS_CAR, isCar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set through the base class, which is expected to call initView once the
        // views exist.
        setContentViewId(R.layout.activity_mall_confirm_order);
    }

    @Override
    public void initView() {
        setTitle("确认订单");

        goodsId = getIntent().getStringExtra(GOODS_ID);
        isCar = getIntent().getBooleanExtra(IS_CAR, false);

        // Without an id there is nothing to price or order, so the screen closes before any
        // request is sent or the watcher is installed.
        if (TextUtils.isEmpty(goodsId)) {
            finish();
            return;
        }

        // The same endpoint serves both flows; only the parameter name differs, so the server
        // reads goodsId as a cart id list or as a single goods id.
        if (isCar) {
            System.out.println("goodsId：" + goodsId);
            getOrderDetail("cart_ids");
        } else {
            getOrderDetail("goods_id");
        }

        // Recomputes the discount on every edit of the points field, including the programmatic
        // setText calls in setDetailData and in the cap branch below.
        mPeasCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or unparsable text is parsed with 0 as the second argument, so clearing
                // the field is meant to drop the discount rather than fail.
                double pea = FormartUtil.StringToDouble(mPeasCount.getText().toString().trim(), 0);
                // Entering more than maxPeas rewrites the field to maxPeas; that setText fires
                // this watcher again, which then takes the else branch with the capped value and
                // updates the prices.
                if (pea > maxPeas) {
                    mPeasCount.setText("" + maxPeas);
                    ToastUtils.showShortToast("已经是可用的最大熊豆数量！");
                } else {
                    // Ten points equal one money unit. For example, with realPrice 41 and 25
                    // points typed, 25/10 = 2.5 is deducted, giving resultPrice 38.5 and a shown
                    // points value of 2.5.
                    resultPrice = realPrice - FormartUtil.round(pea / 10, 2);
                    usePeas = pea;
                    mPeasMoney.setText("" + FormartUtil.round(pea / 10, 2));
                    mResultMoney.setText("" + resultPrice);
                }
            }
        });
    }

    /**
     * 获取购买订单详情
     */
    private void getOrderDetail(String type) {
        // Offline there is no request and no loading indicator, so the screen keeps its empty
        // views and zeroed totals.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("shop/shop/get_create_order_detail")
                    .addParams("token", mSpUtil.getToken())
                    .addParams(type, goodsId)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<SureOrderDetailBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<SureOrderDetailBean> response, int id) {
                            hideLoading();
                            // Both a zero error code and non-null data are required; any other
                            // reply only hides the loading indicator, leaving totals and the
                            // address unset.
                            if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                                setDetailData(response.getData());
                            }
                        }
                    });
        }
    }

    /**
     * 显示数据
     */
    private void setDetailData(SureOrderDetailBean data) {
        // The server-supplied address, when present, becomes the default delivery address; the
        // user can replace it later through onActivityResult.
        SureOrderDetailBean.ReceiverAddressBean addressBean = data.getReceiver_address();
        if (addressBean != null) {
            mUserNameTel.setText(String.format("%s%s%s", addressBean.getContact_name(), "    ", addressBean.getContact_mobile()));
            if (TextUtils.equals("1", addressBean.getIs_default())) {
                mAddressSign.setVisibility(View.VISIBLE);
            } else {
                mAddressSign.setVisibility(View.GONE);
            }
            addressId = addressBean.getId();
            addressDetail = String.format("%s%s%s%s", addressBean.getProvince_name(), addressBean.getCity_name(),
                    addressBean.getDistrict_name(), addressBean.getAddress_detail());
            mAddress.setText(addressDetail);
        }

        // The totals are computed only when there is at least one goods entry and user info
        // exists, so otherwise realPrice and maxPeas stay 0 and the watcher caps any input at 0.
        if (data.getGoods_list() != null && data.getGoods_list().size() > 0 && data.getUser_info() != null) {
            adapter = new OrderGoodsAdapter(this, data.getGoods_list());
            mGoodsList.setAdapter(adapter);

            // The user's point balance, which bounds the usable points together with the per-item
            // limits summed below.
            double userPeas = FormartUtil.StringToDouble(data.getUser_info().getUserpoint_num(), 0);
            double peas = 0;

            // For each line, realPrice adds num × price and peas adds num × max_userpoint. For
            // example, lines (2, 15.5, 20) and (1, 10, 5) give realPrice 41 and peas 45.
            for (int i = 0; i < data.getGoods_list().size(); i++) {
                int num = FormartUtil.StringToInt(data.getGoods_list().get(i).getNum(), 0);
                double price = FormartUtil.StringToDouble(data.getGoods_list().get(i).getPrice(), 0);
                double point = FormartUtil.StringToDouble(data.getGoods_list().get(i).getMax_userpoint(), 0);
                realPrice += num * price;
                peas += num * point;
            }

            // The usable points are the smaller of the balance and the summed item limit. With
            // balance 30 and limit 45, maxPeas and usePeas become 30, and resultPrice is 41 − 3 =
            // 38; the field is prefilled with that maximum.
            if (userPeas < peas) {
                maxPeas = userPeas;
                usePeas = userPeas;
                resultPrice = realPrice - FormartUtil.round(userPeas / 10, 2);
                mUserPeas.setText(String.format("%s%s", "可兑换熊豆：", userPeas));
                mPeasCount.setText("" + userPeas);
                mPeasMoney.setText("" + FormartUtil.round(userPeas / 10, 2));
                mResultMoney.setText("" + resultPrice);
            } else {
                maxPeas = peas;
                usePeas = peas;
                resultPrice = realPrice - FormartUtil.round(peas / 10, 2);
                mUserPeas.setText(String.format("%s%s", "可兑换熊豆：", peas));
                mPeasCount.setText("" + peas);
                mPeasMoney.setText("" + FormartUtil.round(peas / 10, 2));
                mResultMoney.setText("" + resultPrice);
            }

            // Shows the undiscounted total, which createOrder also sends as total_price.
            mRealMoney.setText("" + realPrice);
        }
    }

    /**
     * Handles the address list result: a matching request and result code replaces the shown
     * address and the addressId/addressDetail used when the order is submitted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AddressListActivity.REQUEST_CODE && resultCode == AddressListActivity.RESULT_CODE) {
            // The detail string is built the same way as in setDetailData: province, city,
            // district and street joined with no separator.
            ReciveAddressBean addressBean = data.getParcelableExtra("address");
            mUserNameTel.setText(String.format("%s%s%s", addressBean.getContact_name(), "    ", addressBean.getContact_mobile()));
            if (TextUtils.equals("1", addressBean.getIs_default())) {
                mAddressSign.setVisibility(View.VISIBLE);
            } else {
                mAddressSign.setVisibility(View.GONE);
            }
            addressId = addressBean.getId();
            addressDetail = String.format("%s%s%s%s", addressBean.getProvince_name(), addressBean.getCity_name(),
                    addressBean.getDistrict_name(), addressBean.getAddress_detail());
            mAddress.setText(addressDetail);
        }
    }

    /**
     * Bound by the view-binding class to both the confirm button and the address row, which is why
     * the switch branches on the view id.
     */
    @OnClick({R.id.mSureBtn, R.id.mAddressLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mAddressLayout:
                AddressListActivity.start(MallConfirmOrderActivity.this);
                break;
            case R.id.mSureBtn:
                String remark = mDesc.getText().toString().trim();
                // An address is required before ordering; the remark may be empty.
                if (TextUtils.isEmpty(addressId) || TextUtils.isEmpty(addressDetail)) {
                    ToastUtils.showShortToast("请选择收货地址！");
                } else {
                    // Uses the same parameter-name choice as the detail request, so the order
                    // refers to the same goods or cart entries that were priced.
                    if (isCar) {
                        createOrder("cart_ids", remark);
                    } else {
                        createOrder("goods_id", remark);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单
     */
    private void createOrder(String type, String remark) {
        // Offline, the tap does nothing and shows no message.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");

            // The amounts sent are the current shared fields, so whatever the watcher last
            // computed for usePeas and resultPrice is what the server receives.
            OkHttpUtils
                    .post()
                    .url("shop/shop/create_cart_order")
                    .addParams("token", mSpUtil.getToken())
                    .addParams(type, goodsId)
                    .addParams("receiver_address_id", addressId)
                    .addParams("receiver_address_detail", addressDetail)
                    .addParams("total_price", "" + realPrice)
                    .addParams("real_price", "" + resultPrice)
                    .addParams("used_userpoint", "" + usePeas)
                    .addParams("remark", remark)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            // On success, data is passed to the payment screen together with the
                            // discounted total; any other error code shows the server's error
                            // description.
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                OrderPayActivity.start(MallConfirmOrderActivity.this,
                                        response.getData(), "" + resultPrice, 0);
                            } else {
                                ToastUtils.showShortToast(response.getErrdesc());
                            }
                        }
                    });
        }
    }
}
