/*
 * Lists the user's help records, one row each with nickname, time, address, content and point
 * totals, plus share and delete buttons. Rows reuse views through a ViewHolder kept in the view
 * tag. Button taps are passed by position to a MeHelpAdapterListener that the host sets, so the
 * adapter itself never changes the list.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.qddx.R;
import com.drametro.qddx.bean.MineHelpBean;

import java.util.List;

public class MeHelpAdapter extends BaseAdapter {
    private Activity activity;
    private MeHelpAdapterListener listener;
    private List<MineHelpBean> listData;

    public MeHelpAdapter(Activity activity, List<MineHelpBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    /**
     * Can be set or replaced at any time, because the click handlers read this field when tapped,
     * not when the row is bound.
     */
    public void setListener(MeHelpAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public MineHelpBean getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        final MineHelpBean item = getItem(i);

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.me_help_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mAddress.setText(item.getAddress_detail());
        holder.mComment.setText(item.getContent());
        holder.mEquipName.setText(item.getNickname());
        holder.mTime.setText(item.getRespond_time());
        // Joins six parts in order: a fixed label, the system points, a unit, a spaced second
        // label, the given points and the unit again. With values 5 and 3, the 5 follows the first
        // label and the 3 follows the second.
        holder.mGetPeasCount.setText(String.format("%s%s%s%s%s%s", "系统赠送：", item.getSystem_userpoint(), "熊豆", "    用户赠送：", item.getGive_userpoint(), "熊豆"));

        // Handlers are set on every bind, so a recycled row's buttons report the new position i
        // rather than the one the row showed before.
        holder.mDeleteBtn.setOnClickListener(view -> listener.onDeleteClick(i));

        holder.mShareBtn.setOnClickListener(view -> listener.onShareClick(i));

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.mEquipName)
        TextView mEquipName;
        @BindView(R.id.mTime)
        TextView mTime;
        @BindView(R.id.mAddress)
        TextView mAddress;
        @BindView(R.id.mGetPeasCount)
        TextView mGetPeasCount;
        @BindView(R.id.mComment)
        TextView mComment;
        @BindView(R.id.mShareBtn)
        Button mShareBtn;
        @BindView(R.id.mDeleteBtn)
        Button mDeleteBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for the row buttons, where pos is the adapter position, the same index getItem
     * uses.
     */
    public interface MeHelpAdapterListener {
        void onShareClick(int pos);

        void onDeleteClick(int pos);

    }
}
