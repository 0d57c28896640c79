/*
 * Lists the user's devices, one row per device with its nickname, the remaining service days and a
 * renew button. Rows reuse views through a ViewHolder kept in the view tag. Each bind parses the
 * day count once and uses it both for the text and for whether the button shows. A tap opens
 * EquipRenewalActivity for that row's device.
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

import com.drametro.itravel.utils.FormartUtil;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.MineInfoBean;
import com.drametro.qddx.ui.EquipRenewalActivity;

import java.util.List;

public class MineEquipListAdapter extends BaseAdapter {
    private Activity activity;
    private List<MineInfoBean.DevicesBean> listData;

    public MineEquipListAdapter(Activity activity, List<MineInfoBean.DevicesBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public MineInfoBean.DevicesBean getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        final MineInfoBean.DevicesBean item = getItem(i);

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mine_device_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mEquipName.setText(String.format("%s%s", item.getNickname(), "设备剩余"));
        // The parsed value drives both checks below, and the string is passed with 0 as the second
        // argument.
        int days = FormartUtil.StringToInt(item.getExpireation_day(), 0);
        // A count of 0 or less shows a fixed message. Otherwise the original string is shown, so
        // "45" shows as 45.
        if (days <= 0) {
            holder.mEquipDays.setText("设备服务已到期");
        } else {
            holder.mEquipDays.setText(item.getExpireation_day());
        }

        // A count under 100 shows the button: 45 or 0 shows it, and 100 or 150 hides it. Both
        // branches set visibility, so a reused row never keeps its old state.
        if (days < 100) {
            holder.mPayBtn.setVisibility(View.VISIBLE);
        } else {
            holder.mPayBtn.setVisibility(View.GONE);
        }

        // A new listener on each bind captures this row's item, so taps renew the device currently
        // shown.
        holder.mPayBtn.setOnClickListener(view -> {
            EquipRenewalActivity.start(activity, item.getDevice_id());
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mEquipName)
        TextView mEquipName;
        @BindView(R.id.mEquipDays)
        TextView mEquipDays;
        @BindView(R.id.mEquipUnit)
        TextView mEquipUnit;
        @BindView(R.id.mPayBtn)
        Button mPayBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
