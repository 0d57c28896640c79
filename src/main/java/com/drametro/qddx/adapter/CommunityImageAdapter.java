/*
 * Shows a list of image URLs as cells whose size depends on how many images there are, using the
 * screen width captured at construction. One image fills the width minus a margin. Two or four
 * images go two per row, and every other count goes three per row. Each cell's height is two
 * thirds of its width. Each getView reuses or inflates a row, resizes its ImageView, then loads
 * the URL center-cropped with rounded corners.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.drametro.itravel.utils.DensityUtil;
import com.drametro.qddx.R;
import com.drametro.qddx.utils.GlideRoundTransform;

import java.util.List;

public class CommunityImageAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> images;
    /**
     * Width in pixels, read once when the adapter is built. Every getView computes cell sizes from
     * it.
     */
    private int screenWidth;

    public CommunityImageAdapter(Activity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
        // screen width in pixels
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        String item = getItem(position);
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.community_education_image_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();
        // 设置宽高
        ViewGroup.LayoutParams lp = holder.mItemImg.getLayoutParams();
        // 2 or 4 images: two per row; 1 image: full width; otherwise three per row
        if (images.size()==2||images.size()==4){
            int space = DensityUtil.dp2px(activity, 38);
            // For example, with screenWidth 1080 and a space of 114, the width is (1080 - 114) / 2
            // = 483 and the height is 966 / 3 = 322. The integer division drops any remainder.
            int itemWidth = (screenWidth - space) / 2;
            lp.width = itemWidth;
            lp.height = (itemWidth * 2) / 3;
        }else if (images.size()==1){
            int space = DensityUtil.dp2px(activity, 32);
            // A single image takes the full width minus the space, for example 1080 - 96 = 984
            // wide and 656 high.
            int itemWidth = screenWidth - space;
            int itemHeight = (itemWidth * 2) / 3;
            lp.width = itemWidth;
            lp.height = itemHeight;
        }else {
            // Counts of 3, 5 or more land here. For example, with a space of 132, (1080 - 132) / 3
            // = 316 wide and 632 / 3 = 210 high, truncated from 210.67.
            int space = DensityUtil.dp2px(activity, 44);
            int itemWidth = (screenWidth - space) / 3;
            lp.width = itemWidth;
            lp.height = (itemWidth * 2) / 3;
        }
        // Setting the mutated params back on the view requests a new layout with the computed
        // size.
        holder.mItemImg.setLayoutParams(lp);
        // load data
        Glide.with(activity)
                .load(item)
                .transform(new CenterCrop(activity), new GlideRoundTransform(activity, 4))
                .placeholder(R.drawable.default_img)
                .into(holder.mItemImg);
        return view;
    }

    /**
     * Holds the single image view that ButterKnife.bind fills from the inflated cell.
     */
    static class ViewHolder {

        @BindView(R.id.mItemImg)
        ImageView mItemImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
