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
import com.drametro.qddx.bean.CommunitySearchBean;
import com.drametro.qddx.utils.GlideRoundTransform;

import java.util.List;

/**
 * Article rows of the community search: cover, title, author, read count and like count. It keeps
 * the list it is given, so the screen refills that list and calls notifyDataSetChanged.
 */
public class CommunitySearchAdapter extends BaseAdapter {

    private Activity activity;
    private List<CommunitySearchBean.InformationsBean> listData;

    public CommunitySearchAdapter(Activity activity, List<CommunitySearchBean.InformationsBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public CommunitySearchBean.InformationsBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CommunitySearchBean.InformationsBean item = getItem(position);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.community_search_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();
        Glide.with(activity)
                .load(item.getPic())
                .transform(new CenterCrop(activity), new GlideRoundTransform(activity, 4))
                .placeholder(R.drawable.default_img)
                .into(holder.mItemImg);
        holder.mItemTitle.setText(item.getTitle());
        holder.mAuthorName.setText(item.getNickname());
        holder.mReadNum.setText(String.format("阅读 %s", item.getClick_count()));
        holder.mLikeNum.setText(String.format("赞 %s", item.getLike_count()));
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.mSearchItemImg)
        ImageView mItemImg;
        @BindView(R.id.mSearchItemTitle)
        TextView mItemTitle;
        @BindView(R.id.mSearchAuthorName)
        TextView mAuthorName;
        @BindView(R.id.mSearchReadNum)
        TextView mReadNum;
        @BindView(R.id.mSearchLikeNum)
        TextView mLikeNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
