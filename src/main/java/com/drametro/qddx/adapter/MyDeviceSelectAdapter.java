/*
 * Lets the user pick devices from a set of tiles. The selection lives in each EquipListItemBean's
 * selectedTag, not in the views, so a recycled tile always shows its own device's state.
 * getSelectedIdList scans data in order for the picked ones. setData copies the item references
 * into the adapter's own list, so the beans are shared with the caller and a tap also changes
 * selectedTag on the caller's objects.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.EquipListItemBean;
import com.drametro.qddx.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's devices as tiles (avatar, nickname, check box) to pick several of. A tap flips the
 * device's selectedTag; getSelectedIdList gives the device_ids of the picked ones.
 */
public class MyDeviceSelectAdapter extends RecyclerView.Adapter<MyDeviceSelectAdapter.DeviceHolder> {

    @NonNull
    private final List<EquipListItemBean> data = new ArrayList<>();

    /**
     * A null list empties the adapter.
     */
    public void setData(List<EquipListItemBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    public List<String> getSelectedIdList() {
        // Ids come in list order, one per selected bean. With nothing selected the list is empty,
        // never null.
        List<String> ids = new ArrayList<>();
        for (EquipListItemBean bean : data) {
            if (bean.isSelectedTag()) ids.add(bean.getDevice_id());
        }
        return ids;
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_device_select_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        EquipListItemBean bean = data.get(position);
        Glide.with(holder.itemView.getContext())
                .load(bean.getPortrait_file())
                .transform(new GlideCircleTransform(holder.itemView.getContext()))
                .placeholder(R.drawable.default_avatar_img)
                .into(holder.mDeviceAvatar);
        holder.mDeviceName.setText(bean.getNickname());
        // Set from the bean on every bind, because the tile may have shown another device before.
        holder.mDeviceCheck.setChecked(bean.isSelectedTag());
        // The lambda holds this bind's bean and holder, so it is replaced on each bind. It flips
        // selectedTag and then shows the new value, so an unchecked device becomes checked.
        holder.itemView.setOnClickListener(v -> {
            bean.setSelectedTag(!bean.isSelectedTag());
            holder.mDeviceCheck.setChecked(bean.isSelectedTag());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mDeviceAvatar)
        ImageView mDeviceAvatar;
        @BindView(R.id.mDeviceName)
        TextView mDeviceName;
        @BindView(R.id.mDeviceCheck)
        CheckBox mDeviceCheck;

        DeviceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
