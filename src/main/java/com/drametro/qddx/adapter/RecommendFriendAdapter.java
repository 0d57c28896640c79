/*
 * Shows a list of RecommendFriendBean as rows and reuses the row views that the list passes back.
 * A new row stores its holder as the view's tag, and a reused row reads its holder back from that
 * tag. Each getView then fills in the round avatar through Glide, the nickname and the shortened
 * join time.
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
import com.drametro.qddx.R;
import com.drametro.qddx.event.RecommendFriendBean;
import com.drametro.qddx.utils.GlideCircleTransform;

import java.util.List;

/**
 * Rows of the users I recommended: round avatar, nickname and the day they joined.
 */
public class RecommendFriendAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Kept as given, not copied. getCount and getItem read it directly, so the adapter follows
     * later changes to this same list.
     */
    private List<RecommendFriendBean> listData;

    public RecommendFriendAdapter(Activity activity, List<RecommendFriendBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public RecommendFriendBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendFriendBean bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters of the layout's root are not
            // applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.recommend_friend_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Loading into the same ImageView replaces any request still pending from the row's
        // earlier use, and the placeholder shows until the new image arrives.
        Glide.with(activity)
                .load(bean.getPortrait_file())
                .transform(new GlideCircleTransform(activity))
                .placeholder(R.drawable.default_avatar_img)
                .into(holder.mFriendAvatar);
        holder.mFriendName.setText(bean.getNickname());
        // "yyyy-MM-dd HH:mm:ss" is shown as its day only
        String time = bean.getCreate_time();
        // A null, empty or short value is shown unchanged; a longer one keeps only its first ten
        // characters.
        holder.mFriendTime.setText(!TextUtils.isEmpty(time) && time.length() > 10 ? time.substring(0, 10) : time);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mFriendAvatar)
        ImageView mFriendAvatar;
        @BindView(R.id.mFriendName)
        TextView mFriendName;
        @BindView(R.id.mFriendTime)
        TextView mFriendTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
