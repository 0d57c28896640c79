/*
 * Fills a ListView with orders, one row each, showing the total paid, a nested list of the order's
 * goods with their combined quantity, and a state label. getView reuses rows through the holder in
 * their tag and builds a fresh OrderItemGoodsAdapter for the nested list on every bind. It chooses
 * the label from is_closed first and order_st second.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.OrderListBean;

import java.util.List;

public class OrderItemAdapter extends BaseAdapter {

    private Activity activity;
    private List<OrderListBean> listData;

    public OrderItemAdapter(Activity activity, List<OrderListBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public OrderListBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListBean bean = getItem(position);
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.order_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The nested list is made unfocusable, unclickable and disabled, so it takes no touch or
        // focus of its own inside the order row.
        holder.mListView.setFocusable(false);
        holder.mListView.setClickable(false);
        holder.mListView.setPressed(false);
        holder.mListView.setEnabled(false);

        holder.mTotalMoney.setText(String.format("%s%s", "￥", bean.getReal_price()));
        // A null or empty goods list skips both the nested adapter and the count label.
        if (bean.getGoods_list() != null && bean.getGoods_list().size() > 0) {
            OrderItemGoodsAdapter goodsAdapter = new OrderItemGoodsAdapter(activity, bean.getGoods_list());
            holder.mListView.setAdapter(goodsAdapter);
            //设置此订单对应的总购物数量
            int num = 0;
            // Each entry's num string goes through FormartUtil.StringToInt with 0 as the second
            // argument, and the results are summed; entries that convert to 2 and 3 make the label
            // show 5.
            for (OrderListBean.GoodsListBean goods : bean.getGoods_list()) {
                num += FormartUtil.StringToInt(goods.getNum(), 0);
            }

            holder.mGoodsCount.setText("共" + num + "件，合计");
        }

        // A closed order, meaning is_closed is anything but "0", shows the closed label whatever
        // its stage. Only open orders map new, paid, shipped and completed to their labels; any
        // other state, or null, shows no label.
        if (TextUtils.equals("0", bean.getIs_closed())) {
            //若是未关闭订单则显示以下状态
            switch (bean.getOrder_st() == null ? "" : bean.getOrder_st()) {
                // order_st was mapped to "" when null because a switch on a null String throws
                // NullPointerException; "" lands in the default branch below.
                case "new":
                    holder.mOrderState.setText("待付款");
                    break;
                case "paid":
                    holder.mOrderState.setText("已付款");
                    break;
                case "shipped":
                    holder.mOrderState.setText("已发货");
                    break;
                case "completed":
                    holder.mOrderState.setText("已完成");
                    break;
                // Setting empty text matters on reused rows, where the label would otherwise keep
                // the previous order's state.
                default:
                    holder.mOrderState.setText("");
                    break;
            }
        }else
            holder.mOrderState.setText("已关闭");
        return convertView;
    }

    /**
     * ButterKnife fills these seven views from the row given to the constructor, which must be
     * inflated from order_item_layout.
     */
    static class ViewHolder {
        @BindView(R.id.mOrderNum)
        TextView mOrderNum;
        @BindView(R.id.mOrderState)
        TextView mOrderState;
        @BindView(R.id.mRelative)
        RelativeLayout mRelative;
        @BindView(R.id.mListView)
        MyListView mListView;
        @BindView(R.id.mLogisticsMoney)
        TextView mLogisticsMoney;
        @BindView(R.id.mTotalMoney)
        TextView mTotalMoney;
        @BindView(R.id.mGoodsCount)
        TextView mGoodsCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
