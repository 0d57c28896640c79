/*
 * Fills each comment row from its bean according to the bean's type. One type string loads the
 * bean's own picture, and the other loads the first entry of its picture list, both with a center
 * crop and rounded corners. Views are reused through a holder kept in the row's tag, so values set
 * here overwrite those of the item the row showed before.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.drametro.qddx.bean.MineCollectionPublishCommentBean;
import com.drametro.qddx.utils.GlideRoundTransform;

import java.util.List;

/**
 * Adapter for comment items that shows a title, a type label and a thumbnail for each entry.
 */
public class MineArticleCommentAdapter extends BaseAdapter {
    private Activity activity;
    private List<MineCollectionPublishCommentBean> listData;

    public MineArticleCommentAdapter(Activity activity, List<MineCollectionPublishCommentBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public MineCollectionPublishCommentBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final MineCollectionPublishCommentBean item = getItem(i);

        ViewHolder holder = null;

        // Inflating with a null parent and tagging the holder happen once per row view, and later
        // binds only read the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mine_article_comment_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mItemTitle.setText(item.getTitle());
        // TextUtils.equals accepts null, so a bean with no type matches neither branch.
        if (TextUtils.equals("info", item.getType())) {
            holder.mItemType.setText("文章");
            // CenterCrop runs before the rounded transform, so corners of radius 4 are cut from
            // the cropped image, and the placeholder shows while loading.
            Glide.with(activity).load(item.getPic())
                    .transform(new CenterCrop(activity), new GlideRoundTransform(activity, 4))
                    .placeholder(R.drawable.default_img)
                    .into(holder.mItemImg);
        } else if (TextUtils.equals("trends", item.getType())) {
            holder.mItemType.setText("帖子");

            // A null or empty pics list loads nothing, which avoids calling get(0) on an empty
            // list, and shows the placeholder instead of a recycled row's picture.
            if (item.getPics() != null && item.getPics().size() > 0) {
                Glide.with(activity).load(item.getPics().get(0).getPic())
                        .transform(new CenterCrop(activity), new GlideRoundTransform(activity, 4))
                        .placeholder(R.drawable.default_img)
                        .into(holder.mItemImg);
            } else {
                // Clearing first cancels any Glide load still pending for this view, so an older
                // request cannot replace the default image set next.
                Glide.clear(holder.mItemImg);
                holder.mItemImg.setImageResource(R.drawable.default_img);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mItemImg)
        ImageView mItemImg;
        @BindView(R.id.mItemTitle)
        TextView mItemTitle;

        @BindView(R.id.mItemType)
        TextView mItemType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
