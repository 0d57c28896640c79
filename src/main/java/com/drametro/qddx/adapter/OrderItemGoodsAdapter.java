/*
 * Lists the goods of one order in a ListView. getView reuses the row view it is given and keeps
 * its ViewHolder in the view's tag. It sets every field on each bind, so goods from an earlier row
 * never stay visible. The adapter holds the caller's list rather than a copy, so changes to that
 * list show after notifyDataSetChanged.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.OrderListBean;

import java.util.List;

/**
 * The goods rows of one order in the order list: picture, name, unit price and count.
 */
public class OrderItemGoodsAdapter extends BaseAdapter {

    private Activity activity;
    private List<OrderListBean.GoodsListBean> listData;

    public OrderItemGoodsAdapter(Activity activity, List<OrderListBean.GoodsListBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public OrderListBean.GoodsListBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListBean.GoodsListBean bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.order_item_goods_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Glide's requests are tied to the activity. On a reused row, the placeholder covers the
        // earlier picture until the new one loads.
        Glide.with(activity)
                .load(bean.getGoods_pic())
                .placeholder(R.drawable.default_img)
                .into(holder.mGoodsImage);
        holder.mGoodsName.setText(bean.getGoods_name());
        // The price is shown as given after a ￥ sign, so 9.90 shows as ￥9.90.
        holder.mGoodsPrice.setText(String.format("%s%s", "￥", bean.getPrice()));
        // A count of 2 shows as x2.
        holder.mGoodsCount.setText(String.format("%s%s", "x", bean.getNum()));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mItemGoodsImage)
        ImageView mGoodsImage;
        @BindView(R.id.mItemGoodsName)
        TextView mGoodsName;
        @BindView(R.id.mItemGoodsPrice)
        TextView mGoodsPrice;
        @BindView(R.id.mItemGoodsCount)
        TextView mGoodsCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
