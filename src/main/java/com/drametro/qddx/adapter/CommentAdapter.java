/*
 * Feeds a list widget with one row per CommentBean, showing the avatar, name, content, formatted
 * creation time and, when present, the comment being replied to. getView reuses a recycled row by
 * reading the ViewHolder stored in its tag, or it inflates a new row and binds a holder to it. It
 * then writes the item at that position into the holder's views. The adapter reads the caller's
 * list directly, so its count and items follow whatever that list holds.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.CommentBean;
import com.drametro.qddx.utils.GlideCircleTransform;

import java.text.ParseException;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Backing list, read directly by getCount and getItem. It must not be null.
     */
    private List<CommentBean> listData;

    public CommentAdapter(Activity activity, List<CommentBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public CommentBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position and not the comment.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CommentBean item = getItem(position);
        ViewHolder holder = null;
        // A null view means no recycled row is available. The holder created here is kept in the
        // view's tag so later calls skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.comment_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        // The avatar is cropped to a circle, and the default avatar shows until the load finishes.
        // Loading into the same ImageView replaces any request left over from the row's previous
        // item.
        Glide.with(activity)
                .load(item.getPortrait_file())
                .transform(new GlideCircleTransform(activity))
                .placeholder(R.drawable.default_avatar_img)
                .into(holder.mUserAvatar);
        holder.mUserName.setText(item.getNickname());
        holder.mCommentContent.setText(item.getContent());
        // The time is only parsed when the string is non-empty. It must match the given pattern;
        // TimeMangerUtil turns it into a long and then into display text. On a ParseException the
        // trace is printed and the row is returned without setting mCreateTime.
        if (!TextUtils.isEmpty(item.getCreate_time()))
            try {
                long time = TimeMangerUtil.stringToLong(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
                String createTime = TimeMangerUtil.convertTimeToFormat(time);
                holder.mCreateTime.setText(createTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        // show the replied comment; a deleted one shows its content without the name
        if (item.getReplied_comment() != null && !TextUtils.isEmpty(item.getReplied_comment().getId())) {
            holder.mRepliedLayout.setVisibility(View.VISIBLE);
            // is_delete is compared as the string "1" with TextUtils.equals, so null or any other
            // value takes the named branch.
            if (TextUtils.equals("1",item.getReplied_comment().getIs_delete())) {
                holder.mRepliedName.setText("");
                holder.mRepliedContent.setText(item.getReplied_comment().getContent());
            } else {
                // The nickname and a full-width colon are joined into one label that sits before
                // the replied content.
                holder.mRepliedName.setText(String.format("%s%s", item.getReplied_comment().getNickname(), "："));
                holder.mRepliedContent.setText(item.getReplied_comment().getContent());
            }
        } else
            holder.mRepliedLayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * Caches the row's child views so getView does not search the view tree on each call.
     * ButterKnife.bind fills the annotated fields from the inflated row.
     */
    static class ViewHolder {

        @BindView(R.id.mUserAvatar)
        ImageView mUserAvatar;
        @BindView(R.id.mUserName)
        TextView mUserName;
        @BindView(R.id.mCreateTime)
        TextView mCreateTime;
        @BindView(R.id.mRepliedName)
        TextView mRepliedName;
        @BindView(R.id.mRepliedContent)
        TextView mRepliedContent;
        @BindView(R.id.mRepliedLayout)
        RelativeLayout mRepliedLayout;
        @BindView(R.id.mCommentContent)
        TextView mCommentContent;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
