/*
 * Shows the outcome of a payment passed in through start and offers the next step. The texts and
 * buttons depend on the order type (0 is a mall order, 1 is a renewal) and on success. setData
 * fills the views once from the intent values. onClick then does one of three things: it finishes,
 * reopens OrderPayActivity with the same id, amount and type for a retry, or opens the mall order
 * detail.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametro.qddx.R;

/**
 * 支付结果页面
 */
public class PayResultActivity extends HPTBaseActivity {
    @BindView(R.id.mStateImg)
    ImageView mStateImg;
    @BindView(R.id.mStateText)
    TextView mStateText;
    @BindView(R.id.mPayType)
    TextView mPayType;
    @BindView(R.id.mPayMoney)
    TextView mPayMoney;
    @BindView(R.id.mOneBtn)
    Button mOneBtn;
    @BindView(R.id.mTwoBtn)
    Button mTwoBtn;
    private static final String PAY_STATE = "pay_state";//支付结果
    private static final String PAY_TYPE = "pay_type";//支付方式
    private static final String PAY_MONEY = "pay_money";//支付金额
    private static final String ORDER_ID = "order_id";//交易流水号
    private static final String ORDER_TYPE = "order_type";//0:订单 1：续费
    private boolean isSuccess;
    private String payType,payMoney,orderId;
    private int orderType;

    /**
     * payType is display text such as "支付宝", not the wx/zfb code sent to the server.
     */
    public static void start(Activity activity, boolean isSuccess, String payType, String payMoney, String orderId, int orderType) {
        activity.startActivity(new Intent(activity, PayResultActivity.class)
                .putExtra(PAY_STATE, isSuccess)
                .putExtra(PAY_TYPE, payType)
                .putExtra(PAY_MONEY, payMoney)
                .putExtra(ORDER_ID, orderId)
                .putExtra(ORDER_TYPE, orderType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_pay_result);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("支付");
        Intent intent = getIntent();
        // A missing state extra is read as success, and a missing type as a mall order.
        isSuccess=intent.getBooleanExtra(PAY_STATE,true);
        payMoney=intent.getStringExtra(PAY_MONEY);
        payType=intent.getStringExtra(PAY_TYPE);
        orderId=intent.getStringExtra(ORDER_ID);
        orderType=intent.getIntExtra(ORDER_TYPE,0);
        setData();
    }

    /**
     * Four cases: a renewal success shows only a 完成 button, and a renewal failure adds a 返回
     * button. A mall order success shows only 查看订单, and a mall order failure offers a retry plus
     * 查看订单.
     */
    private void setData(){
        if(orderType==1){
            if(isSuccess){
                mTwoBtn.setVisibility(View.GONE);
                mStateImg.setImageResource(R.drawable.pay_success_img);
                mOneBtn.setText("完成");
                mTwoBtn.setBackgroundResource(R.color.transparent);
                mStateText.setText("支付成功");
            }else{
                mTwoBtn.setVisibility(View.VISIBLE);
                mStateImg.setImageResource(R.drawable.pay_faild_img);
                mOneBtn.setText("重新支付");
                mTwoBtn.setText("返回");
                mStateText.setText("支付失败");
                mTwoBtn.setBackgroundResource(R.drawable.corners_grey_frame20);
            }
        }else{
            if(isSuccess){
                mStateImg.setImageResource(R.drawable.pay_success_img);
                mOneBtn.setText("查看订单");
                mTwoBtn.setVisibility(View.GONE);
                mStateText.setText("支付成功");
            }else{
                mTwoBtn.setVisibility(View.VISIBLE);
                mStateImg.setImageResource(R.drawable.pay_faild_img);
                mOneBtn.setText("重新支付");
                mTwoBtn.setText("查看订单");
                mStateText.setText("支付失败");
                mTwoBtn.setBackgroundResource(R.drawable.corners_grey_frame20);
            }
        }
        mPayType.setText(payType);
        // Prefixes the amount with the currency sign; for example, "9.90" becomes "￥ 9.90".
        mPayMoney.setText(String.format("%s%s","￥ ",payMoney));

    }

    @OnClick({R.id.mOneBtn, R.id.mTwoBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mOneBtn:
                // For a renewal, success just closes, and failure restarts payment for the same
                // charge and amount.
                if(orderType==1){
                    if(isSuccess){
                        finish();
                    }else{
                        OrderPayActivity.start(this, orderId, payMoney,orderType);
                    }
                }else{
                    if(isSuccess){//成功 查看订单
                        MallOrderDetailActivity.start(this, orderId);
                    }else{//失败 重新支付
                        OrderPayActivity.start(this, orderId, payMoney,orderType);
                    }
                }
                // Reached in every branch, so the result page is never left underneath the next
                // screen.
                finish();
                break;
            case R.id.mTwoBtn:
                // Only a failed mall order gives this button a target; in every other case it only
                // closes, and on success it is hidden anyway.
                if(orderType==0){
                    if(!isSuccess){
                        MallOrderDetailActivity.start(this, orderId);
                    }
                }
                finish();
                break;
        }
    }
}
