/*
 * Shows the goods of one order in a ListView, one row per goods entry with image, name, price and
 * quantity. A row's comment button appears only when the order flags given through setOrderState
 * mark it open and completed and that entry has not been commented on. Tapping the button opens
 * MallGoodsCommentActivity for the entry's id. Rows are reused through the holder stored in their
 * tag.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.OrderDetailBean;
import com.drametro.qddx.ui.MallGoodsCommentActivity;

import java.util.List;

public class OrderDetailGoodsAdapter extends BaseAdapter {

    private Activity activity;
    private List<OrderDetailBean.GoodsListBean> listData;
    private String is_close;
    private String is_complete;

    public OrderDetailGoodsAdapter(Activity activity, List<OrderDetailBean.GoodsListBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    /**
     * Both flags stay null until this is called, which hides every comment button; they are read
     * only while rows bind, so a later call needs notifyDataSetChanged to take effect.
     */
    public void setOrderState(String close, String complete) {
        this.is_close = close;
        this.is_complete = complete;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public OrderDetailBean.GoodsListBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetailBean.GoodsListBean bean = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.order_detail_goods_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Glide shows default_img until the picture loads, and on a reused row the new request
        // replaces the one for the previous item.
        Glide.with(activity)
                .load(bean.getGoods_pic())
                .placeholder(R.drawable.default_img)
                .into(holder.mGoodsImage);

        holder.mGoodsName.setText(bean.getGoods_name());
        holder.mGoodsPrice.setText(String.format("%s%s", "￥", bean.getPrice()));
        holder.mGoodsCount.setText(String.format("%s%s", "x", bean.getNum()));

        // All three must match exactly, that is close "0", complete "completed" and is_comment
        // "0"; a null in any of them hides the button, and setting GONE in the other branch stops
        // a reused row keeping an earlier item's visible button.
        if (TextUtils.equals("0", is_close)
                && TextUtils.equals("completed", is_complete)
                && TextUtils.equals("0", bean.getIs_comment()))
            holder.mCommentBtn.setVisibility(View.VISIBLE);
        else
            holder.mCommentBtn.setVisibility(View.GONE);

        // The listener is set on every bind, even when the button is hidden, so a reused row opens
        // the comment screen for its current entry rather than a previous one.
        holder.mCommentBtn.setOnClickListener(v -> MallGoodsCommentActivity.start(activity, bean.getId()));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mGoodsImage)
        ImageView mGoodsImage;
        @BindView(R.id.mGoodsName)
        TextView mGoodsName;
        @BindView(R.id.mGoodsPrice)
        TextView mGoodsPrice;
        @BindView(R.id.mGoodsCount)
        TextView mGoodsCount;
        @BindView(R.id.mCommentBtn)
        Button mCommentBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
