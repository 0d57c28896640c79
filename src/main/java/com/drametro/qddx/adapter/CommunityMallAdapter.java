/*
 * Supplies one row per CommunityMallBean, showing the goods name, a prefixed sold count, a
 * prefixed price and the first picture. The picture is center-cropped and then given rounded
 * corners. getView reuses a recycled row through the ViewHolder in its tag, or it inflates and
 * binds a new one. It then writes all four views from the item at that position.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.CommunityMallBean;
import com.drametro.qddx.utils.GlideRoundTransform;

import java.util.List;

public class CommunityMallAdapter extends BaseAdapter{
    private Activity activity;
    /**
     * Backing list, read directly by getCount and getItem.
     */
    private List<CommunityMallBean> listData;

    public CommunityMallAdapter(Activity activity, List<CommunityMallBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public CommunityMallBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CommunityMallBean item = getItem(position);
        ViewHolder holder = null;
        // No recycled row is available: inflate one and keep its holder in the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.community_mall_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();
        holder.mGoodsName.setText(item.getName());
        // A fixed prefix is joined to the sold count. %s accepts any type, so the count shows in
        // its string form.
        holder.mSellCount.setText(String.format("%s%s","已售：",item.getSold_num()));
        // The price gets its own fixed prefix in the same way.
        holder.mCostMoney.setText(String.format("%s%s","￥ ",item.getPrice()));
        // Loading into the reused ImageView replaces any earlier request for it. The default image
        // shows until the load finishes.
        Glide.with(activity)
                .load(item.getFirst_pic())
                .transform(new CenterCrop(activity), new GlideRoundTransform(activity, 4))
                .placeholder(R.drawable.default_img)
                .into(holder.mGoodsImg);

        return view;
    }

    /**
     * Holds the four row views that ButterKnife.bind fills from the inflated row.
     */
    static class ViewHolder {

        @BindView(R.id.mGoodsImg)
        ImageView mGoodsImg;
        @BindView(R.id.mCostMoney)
        TextView mCostMoney;
        @BindView(R.id.mGoodsName)
        TextView mGoodsName;
        @BindView(R.id.mSellCount)
        TextView mSellCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
