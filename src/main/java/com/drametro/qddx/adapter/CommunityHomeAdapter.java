/*
 * Lists CommunityHomeBean.InfomationsBean entries, each with a center-cropped, rounded picture, a
 * title, the author name, a click count and a like count. getView reuses a recycled row through
 * the ViewHolder in its tag, or it inflates and binds a new one. It then writes all five views
 * from the item at that position.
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
import com.drametro.qddx.bean.CommunityHomeBean;
import com.drametro.qddx.utils.GlideRoundTransform;

import java.util.List;

public class CommunityHomeAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Backing list, read directly by getCount and getItem.
     */
    private List<CommunityHomeBean.InfomationsBean> listData;
    public CommunityHomeAdapter(Activity activity, List<CommunityHomeBean.InfomationsBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public CommunityHomeBean.InfomationsBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CommunityHomeBean.InfomationsBean item = getItem(position);
        ViewHolder holder = null;
        // Inflate a row only when none is recycled, and keep its holder in the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.community_home_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();
        // load data
        Glide.with(activity)
                .load(item.getPic())
                .transform(new CenterCrop(activity), new GlideRoundTransform(activity, 4))
                .placeholder(R.drawable.default_img)
                .into(holder.mItemImg);
        holder.mAuthorName.setText(item.getNickname());
        holder.mItemTitle.setText(item.getTitle());
        // The click count goes to mReadNum and the like count to mLikeNum.
        holder.mReadNum.setText(item.getClick_count());
        holder.mLikeNum.setText(item.getLike_count());
        return view;
    }

    /**
     * Holds the five row views that ButterKnife.bind fills from the inflated row.
     */
    static class ViewHolder {

        @BindView(R.id.mItemImg)
        ImageView mItemImg;
        @BindView(R.id.mItemTitle)
        TextView mItemTitle;
        @BindView(R.id.mAuthorName)
        TextView mAuthorName;
        @BindView(R.id.mLikeNum)
        TextView mLikeNum;
        @BindView(R.id.mReadNum)
        TextView mReadNum;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
