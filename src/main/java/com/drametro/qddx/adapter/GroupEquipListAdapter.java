/*
 * Fills a list of devices with their group membership, one row per GroupEquipListBean taken from
 * the caller's list. getView reuses a holder stored in the row's tag or inflates a new one. It
 * shows the device name and either a no-group label or the group's name, and rewires the row's
 * click area. A tap on a device with no group opens the group setup screen, while a tap on one in
 * a group opens position sharing for that group.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.qddx.R;
import com.drametro.qddx.bean.GroupEquipListBean;
import com.drametro.qddx.ui.GroupArgumentActivity;
import com.drametro.qddx.ui.SharePositionActivity;

import java.util.List;

public class GroupEquipListAdapter extends BaseAdapter {
    private Activity activity;
    private List<GroupEquipListBean> listData;
    public GroupEquipListAdapter(Activity activity, List<GroupEquipListBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public GroupEquipListBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupEquipListBean eb = getItem(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.group_equip_list_item_layout,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mEquipName.setText(eb.getNickname());
        // Only an in_group value of exactly "0" counts as having no group. Any other value,
        // including null, shows the group name.
        if(TextUtils.equals("0",eb.getIn_group())){
            holder.mState.setText("暂无群组");
        }else{
            holder.mState.setText(String.format("%s%s","群组：",eb.getGroup_name()));
        }
        // Membership is checked again when the tap happens. The listener is replaced on each bind,
        // so a recycled row uses its current bean.
        holder.mClickBtn.setOnClickListener(v->{
            if(TextUtils.equals("0",eb.getIn_group())){
                GroupArgumentActivity.start(activity,eb.getDevice_id(),eb.getNickname());
            }else{
                SharePositionActivity.start(activity,eb.getDevice_id(),eb.getGroup_id());
            }
        });
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.mEquipName)
        TextView mEquipName;
        @BindView(R.id.mClickBtn)
        RelativeLayout mClickBtn;
        @BindView(R.id.mState)
        TextView mState;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
