/*
 * Feeds a ListView with HelpMeBean records, one row each showing avatar, nickname, content, time,
 * address and point counts, and forwards the row's delete, share and comment button taps to a
 * HelpMeAdapterListener with the row position. getView reuses recycled rows through the ViewHolder
 * kept in the view tag. The listener is called without a null check, so setListener has to be
 * called before any button can be tapped.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.HelpMeBean;
import com.drametro.qddx.utils.GlideCircleTransform;

import java.util.List;

public class HelpMeAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Kept by reference, so getCount and getItem read whatever the caller's list holds at that
     * moment.
     */
    private List<HelpMeBean> listData;
    private HelpMeAdapterListener listener;

    public HelpMeAdapter(Activity activity, List<HelpMeBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    public void setListener(HelpMeAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public HelpMeBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the record, when items
        // are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HelpMeBean bean = getItem(position);
        ViewHolder viewHolder;
        // Inflates and binds a holder only for a new row; a recycled row already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.help_me_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Glide.with(activity).load(bean.getPortrait_file()).transform(new GlideCircleTransform(activity)).placeholder(R.drawable.default_avatar_img).into(viewHolder.mUserAvatar);

        viewHolder.mAddress.setText(bean.getAddress_detail());
        viewHolder.mTime.setText(bean.getRespond_time());
        viewHolder.mComment.setText(bean.getContent());
        viewHolder.mEquipName.setText(bean.getNickname());
        // The labels and values run together with no separator, so values 5 and 3 give the first
        // label, 5, the second label, then 3.
        viewHolder.mPeasCount.setText(String.format("%s%s%s%s", "系统赠送：", bean.getUser_system_userpoint(), "用户赠送：", bean.getGive_userpoint()));

        // Listeners are reassigned on every bind so a recycled row reports its current position,
        // not the one it first showed.
        viewHolder.mDeleteBtn.setOnClickListener(v -> {
            listener.onDeleteClick(position);
        });
        viewHolder.mShareBtn.setOnClickListener(v -> {
            listener.onShareClick(position);
        });

        // TextUtils.equals accepts null, so a missing flag hides the button just like any value
        // other than "0".
        if (TextUtils.equals("0", bean.getIs_commend())) {
            viewHolder.mCommentBtn.setVisibility(View.VISIBLE);
            viewHolder.mCommentBtn.setOnClickListener(v -> {
                listener.onCommentClick(position);
            });
        } else {
            viewHolder.mCommentBtn.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mUserAvatar)
        ImageView mUserAvatar;
        @BindView(R.id.mPeasCount)
        TextView mPeasCount;
        @BindView(R.id.mEquipName)
        TextView mEquipName;
        @BindView(R.id.mComment)
        TextView mComment;
        @BindView(R.id.mTime)
        TextView mTime;
        @BindView(R.id.mAddress)
        TextView mAddress;
        @BindView(R.id.mCommentBtn)
        Button mCommentBtn;
        @BindView(R.id.mShareBtn)
        Button mShareBtn;
        @BindView(R.id.mDeleteBtn)
        Button mDeleteBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each callback receives the list position of the row whose button was tapped.
     */
    public interface HelpMeAdapterListener {
        void onCommentClick(int position);

        void onShareClick(int position);

        void onDeleteClick(int position);
    }
}
