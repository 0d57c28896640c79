/*
 * Fills a list of the user's devices with one row per EquipListItemBean, reading from the list the
 * caller passed in. getView either takes the ViewHolder stored in a recycled row's tag, or
 * inflates and tags a new row. It then writes the name, id, connection state, remaining service
 * days and battery level. It also rewires three buttons to open the settings, do-not-disturb and
 * renewal screens for that row's device.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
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
import com.drametro.qddx.bean.EquipListItemBean;
import com.drametro.qddx.ui.EquipNotDisturbActivity;
import com.drametro.qddx.ui.EquipRenewalActivity;
import com.drametro.qddx.ui.SettingEquipActivity;

import java.util.List;

public class EquipManagerAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The caller's list is held by reference, not copied, and must be non-null because getCount
     * reads its size directly.
     */
    private List<EquipListItemBean> listData;
    public EquipManagerAdapter(Activity activity, List<EquipListItemBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public EquipListItemBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it moves with the item whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EquipListItemBean eb = getItem(position);
        ViewHolder holder;
        // A row inflated here keeps its holder in its tag, so later recycled rows skip the id
        // lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.mine_equip_item_layout,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mEquipName.setText(eb.getNickname());
        holder.mEquipCode.setText(eb.getDevice_id());
        // TextUtils.equals also accepts null, so only the exact status "0" shows the monitoring
        // text. Any other value, including null, shows the not-connected text.
        if(TextUtils.equals("0",eb.getStatus())){
            holder.mEquipState.setText("开机监护中");
        }else{
            holder.mEquipState.setText("设备未连接服务");
        }
        // The day count is parsed from the expiration string, with 0 passed as the fallback.
        final int day = FormartUtil.StringToInt(eb.getExpireation_day(),0);
        // This runs after the status text is set and overwrites it. For example, status "0" with
        // expiration "0" still shows the paused text.
        if(day <= 0){
            holder.mEquipState.setText("暂停服务");
            holder.mEquipService.setText("设备服务已到期");
        }else{
            // The raw string is shown, not the parsed number. An expiration of "15" becomes 剩余15天.
            holder.mEquipService.setText(String.format("%s%s%s","剩余",eb.getExpireation_day(),"天"));
        }
        // Listeners are replaced on every bind so that a recycled row acts on its current bean,
        // not the one it first showed.
        holder.mSettingBtn.setOnClickListener(v->{
            SettingEquipActivity.start(activity,eb);
        });
        holder.mDisturbBtn.setOnClickListener(v->{
            EquipNotDisturbActivity.start(activity,eb.getDevice_id(),eb.getIs_no_notify(),
                    eb.getNo_notify_start(),eb.getNo_notify_end());
        });
        holder.mPayBtn.setOnClickListener(v->{
            EquipRenewalActivity.start(activity,eb.getDevice_id());
        });
        // A percent sign is appended to the battery value, so 80 shows as "80%".
        holder.mEquipElectric.setText(String.format("%s%s",eb.getElectric(),"%"));
        Log.d("DeviceId",eb.getDevice_id());
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.mEquipName)
        TextView mEquipName;
        @BindView(R.id.mEquipCode)
        TextView mEquipCode;
        @BindView(R.id.mEquipService)
        TextView mEquipService;
        @BindView(R.id.mEquipState)
        TextView mEquipState;
        @BindView(R.id.mEquipElectric)
        TextView mEquipElectric;
        @BindView(R.id.mDisturbBtn)
        Button mDisturbBtn;
        @BindView(R.id.mSettingBtn)
        Button mSettingBtn;
        @BindView(R.id.mPayBtn)
        Button mPayBtn;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
