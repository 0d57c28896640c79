/*
 * Supplies one row per CommunityEducationBean. Each row shows the item's content as its title, its
 * like and comment counts, the author's name and circular avatar, and a cover picture. The cover
 * is center-cropped and then given rounded corners. getView recycles rows through a ViewHolder
 * kept in the view's tag and rewrites all six views from the item at that position.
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
import com.drametro.qddx.bean.CommunityEducationBean;
import com.drametro.qddx.utils.GlideCircleTransform;
import com.drametro.qddx.utils.GlideRoundTransform;

import java.util.List;

public class CommunityEducationAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Read directly by getCount and getItem, without a copy.
     */
    private List<CommunityEducationBean> listData;

    public CommunityEducationAdapter(Activity activity, List<CommunityEducationBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public CommunityEducationBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CommunityEducationBean item = getItem(position);
        ViewHolder holder = null;
        // No recycled row is available: inflate one and store its holder in the tag for reuse.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.community_education_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        // load data
        holder.mItemTitle.setText(item.getContent());
        holder.mLikeNum.setText(item.getLike_num());
        // The read-count view is filled with the item's comment count.
        holder.mReadNum.setText(item.getComment_num());
        holder.mUserName.setText(item.getNickname());
        // The avatar is loaded into a circle, with the default avatar as the placeholder.
        Glide.with(activity)
                .load(item.getPortrait_file())
                .transform(new GlideCircleTransform(activity))
                .placeholder(R.drawable.default_avatar_img)
                .into(holder.mUserAvatar);
        // the first picture is used as the cover
        if (item.getPics() != null && item.getPics().size() > 0)
            Glide.with(activity)
                    .load(item.getPics().get(0).getPic())
                    .transform(new CenterCrop(activity), new GlideRoundTransform(activity, 4))
                    .placeholder(R.drawable.default_img)
                    .into(holder.mItemImg);
        else {
            // A null or empty picture list ends here. Clearing cancels any pending load for this
            // reused ImageView, so an earlier item's cover cannot arrive after the default image
            // is set.
            Glide.clear(holder.mItemImg);
            holder.mItemImg.setImageResource(R.drawable.default_img);
        }
        return view;
    }

    /**
     * Caches the row's six views. ButterKnife.bind fills the fields from the inflated row.
     */
    static class ViewHolder {

        @BindView(R.id.mItemImg)
        ImageView mItemImg;
        @BindView(R.id.mItemTitle)
        TextView mItemTitle;
        @BindView(R.id.mUserAvatar)
        ImageView mUserAvatar;
        @BindView(R.id.mUserName)
        TextView mUserName;
        @BindView(R.id.mLikeNum)
        TextView mLikeNum;
        @BindView(R.id.mReadNum)
        TextView mReadNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
