/*
 * Fills a list widget from CommunityHomeBean.TrendsBean entries, one row per entry in list order.
 * getView inflates community_home_item_layout only when no recycled view is given and keeps the
 * ViewHolder in the view's tag for reuse. Each call loads the first picture, or resets the image
 * to default_img, and writes nickname, content and the two counts.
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

/**
 * 社区-动态
 */

public class CommunityTrendAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Kept by reference; getCount and getItem read it directly, so it must not be null.
     */
    private List<CommunityHomeBean.TrendsBean> listData;

    public CommunityTrendAdapter(Activity activity, List<CommunityHomeBean.TrendsBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public CommunityHomeBean.TrendsBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, not a value taken from the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommunityHomeBean.TrendsBean data = getItem(position);
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in the tag set here, so the cast in the else
        // branch depends on all rows coming from this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.community_home_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first picture is shown. With a null or empty list, no image is loaded into
        // mItemImg here and it shows the placeholder.
        if(data.getPics() != null && data.getPics().size() > 0) {
            Glide.with(activity)
                    .load(data.getPics().get(0).getPic())
                    .transform(new CenterCrop(activity), new GlideRoundTransform(activity, 4))
                    .placeholder(R.drawable.default_img)
                    .into(holder.mItemImg);
        } else {
            // Cancels any Glide load still running for this recycled view, so a late result from
            // an earlier row cannot replace the default image set next.
            Glide.clear(holder.mItemImg);
            holder.mItemImg.setImageResource(R.drawable.default_img);
        }

        // All four text views are rewritten on each call so a recycled row keeps no values from
        // its previous entry.
        holder.mAuthorName.setText(data.getNickname());
        holder.mItemTitle.setText(data.getContent());
        holder.mReadNum.setText(data.getComment_num());
        holder.mLikeNum.setText(data.getLike_num());

        return convertView;
    }

    /**
     * Caches the row's five views, bound once by ButterKnife when the row is inflated.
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
