/*
 * Renders a ListView of home-page article entries, each row showing title, like count, read count,
 * author nickname and a cover image. The list is held by reference, so counts and items follow the
 * caller's list. getView inflates and binds a ViewHolder only for new rows and takes it from the
 * view tag for recycled ones, then fills every text and the image on each call.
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
import com.drametro.qddx.bean.HomeDataBean;
import com.drametro.qddx.utils.GlideRoundTransform;

import java.util.List;

public class HomeArticleAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Not copied; the caller's later changes show up on the next getView.
     */
    private List<HomeDataBean.InfomationsBean> listData;

    public HomeArticleAdapter(Activity activity, List<HomeDataBean.InfomationsBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public HomeDataBean.InfomationsBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        HomeDataBean.InfomationsBean bean = getItem(position);
        // A new row gets a holder stored in its tag so reuse skips the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.home_article_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mItemTitle.setText(bean.getTitle());
        viewHolder.mLikeNum.setText(bean.getLike_count());
        viewHolder.mReadNum.setText(bean.getClick_count());
        viewHolder.mUserName.setText(bean.getNickname());

        // Center-crops the cover, then rounds its corners with radius 4, showing the default image
        // while it loads.
        Glide.with(activity).load(bean.getPic()).transform(new CenterCrop(activity), new GlideRoundTransform(activity, 4)).placeholder(R.drawable.default_img).into(viewHolder.mItemImage);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mItemImage)
        ImageView mItemImage;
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
