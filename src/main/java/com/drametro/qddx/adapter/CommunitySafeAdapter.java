/*
 * Fills a list widget from a list of CommunitySafeBean entries, one row per entry in list order.
 * getView inflates the row layout only when no recycled view is offered, stores the bound
 * ViewHolder in the view's tag, and on reuse reads it back instead of looking the views up again.
 * Each call then writes the nickname, title, like and click counts, loads the avatar and article
 * picture with Glide, and formats the update time into mCreateTime.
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
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.CommunitySafeBean;
import com.drametro.qddx.utils.GlideCircleTransform;
import com.drametro.qddx.utils.GlideRoundTransform;

import java.text.ParseException;
import java.util.List;

/**
 * 社区-安全区
 */

public class CommunitySafeAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Kept by reference: changes the caller makes to this list appear after the adapter is told to
     * refresh, and getCount throws if it is null.
     */
    private List<CommunitySafeBean> listData;

    public CommunitySafeAdapter(Activity activity, List<CommunitySafeBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public CommunitySafeBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id follows the slot rather than the entry when
        // items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommunitySafeBean data = getItem(position);
        ViewHolder holder;
        // convertView is null the first time a slot is drawn; a recycled row already carries the
        // holder set by this branch, and the cast in the else branch depends on every row being
        // created here.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.community_safe_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every text field is written on each call because a recycled holder still shows the
        // previous row's values.
        holder.mUserName.setText(data.getNickname());
        holder.mAuthorName.setText(data.getTitle());
        holder.mLikeNum.setText(data.getLike_count());
        holder.mReadNum.setText(data.getClick_count());

        // The avatar is cropped to a circle and shows default_avatar_img until it loads; a new
        // load into the same ImageView replaces any request left from the row that used it before.
        Glide.with(activity)
                .load(data.getPortrait_file())
                .transform(new GlideCircleTransform(activity))
                .placeholder(R.drawable.default_avatar_img)
                .into(holder.mUserAvatar);

        // The picture is center-cropped first and then given rounded corners of radius 4, so the
        // rounding applies to the cropped image.
        Glide.with(activity)
                .load(data.getPic())
                .transform(new CenterCrop(activity), new GlideRoundTransform(activity, 4))
                .placeholder(R.drawable.default_img)
                .into(holder.mArticleImg);

        // Only a non-empty update time that parses with the pattern below is turned into
        // milliseconds and formatted by dateString5; otherwise mCreateTime is not written here.
        if(!TextUtils.isEmpty(data.getUpdate_time())) {
            try{
                long ms = TimeMangerUtil.stringToLong(data.getUpdate_time(), "yyyy-MM-dd HH:mm:ss");
                String dateTime = TimeMangerUtil.dateString5(ms);
                holder.mCreateTime.setText(dateTime);
            }catch (ParseException e){
                e.printStackTrace();
            }
        }

        return convertView;
    }

    /**
     * Holds the row's seven views, filled once by ButterKnife.bind when the row is created, so
     * later getView calls skip the id lookups.
     */
    static class ViewHolder {
        @BindView(R.id.mUserAvatar)
        ImageView mUserAvatar;
        @BindView(R.id.mUserName)
        TextView mUserName;
        @BindView(R.id.mCreateTime)
        TextView mCreateTime;
        @BindView(R.id.mLikeNum)
        TextView mLikeNum;
        @BindView(R.id.mReadNum)
        TextView mReadNum;
        @BindView(R.id.mAuthorName)
        TextView mAuthorName;
        @BindView(R.id.mArticleImg)
        ImageView mArticleImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
