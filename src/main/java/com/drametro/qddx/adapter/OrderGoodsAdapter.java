/*
 * Lists the goods of an order being confirmed, binding each entry's name, quantity, price and
 * first picture into a row. The holder kept in each row's tag saves the id lookups when ListView
 * passes an old row back.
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
import com.drametro.qddx.bean.SureOrderDetailBean;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

    private Activity activity;
    private List<SureOrderDetailBean.GoodsListBean> listData;

    public OrderGoodsAdapter(Activity activity, List<SureOrderDetailBean.GoodsListBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }
    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public SureOrderDetailBean.GoodsListBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SureOrderDetailBean.GoodsListBean bean = getItem(position);
        ViewHolder holder=null;
        // Only a new row is inflated and given a holder; a recycled row already carries its holder
        // in the tag.
        if (convertView==null){
            convertView=LayoutInflater.from(activity).inflate(R.layout.order_goods_item_layout,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else
            holder=(ViewHolder)convertView.getTag();

        holder.mItemName.setText(bean.getName());
        // Quantity and price each get a prefix sign, so num "2" shows as "×2" and price "9.90"
        // shows as "￥9.90".
        holder.mGoodsNum.setText(String.format("%s%s","×",bean.getNum()));
        holder.mItemPrice.setText(String.format("%s%s","￥",bean.getPrice()));
        // Glide shows default_img while loading and replaces any earlier request on this reused
        // ImageView.
        Glide.with(activity)
                .load(bean.getFirst_pic())
                .placeholder(R.drawable.default_img)
                .into(holder.mItemImage);

        return convertView;
    }
    /**
     * ButterKnife fills the four views from the row passed to the constructor, so that row must
     * come from order_goods_item_layout.
     */
    static class ViewHolder{
        @BindView(R.id.mItemImage)
        ImageView mItemImage;
        @BindView(R.id.mItemName)
        TextView mItemName;
        @BindView(R.id.mItemPrice)
        TextView mItemPrice;
        @BindView(R.id.mGoodsNum)
        TextView mGoodsNum;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
