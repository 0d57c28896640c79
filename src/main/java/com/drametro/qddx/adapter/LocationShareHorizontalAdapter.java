/*
 * Shows group devices in a horizontal RecyclerView, each item with avatar, nickname and a distance
 * from the phone's current location to the device's stored coordinates. Each holder keeps one
 * LocationSubscriber; binding cancels the holder's previous subscription and starts a new one
 * whose updates rewrite the distance text. Taps go to OnItemClickListener with the device and
 * position, and since the listener is called without a null check, setListener has to run before
 * items can be tapped.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.GroupDetailBean;
import com.drametro.qddx.map.location.LocationObservable;
import com.drametro.qddx.map.location.LocationSubscriber;
import com.drametro.qddx.utils.GlideCircleTransform;

import java.util.List;

public class LocationShareHorizontalAdapter extends RecyclerView.Adapter<LocationShareHorizontalAdapter.ItemHolder> {
    private Activity activity;
    private List<GroupDetailBean.DevicesBean> listData;
    private OnItemClickListener listener;

    public LocationShareHorizontalAdapter(Activity activity, List<GroupDetailBean.DevicesBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root layout params are not applied.
        return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.location_share_item_horizontal_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        GroupDetailBean.DevicesBean item = listData.get(position);
        // The lambda captures this bind's item and position, so a rebind replaces it with the new
        // ones.
        holder.itemView.setOnClickListener(v -> {
            listener.onItemClick(item, position);
        });

        Glide.with(activity).load(item.getPortrait_file()).transform(new GlideCircleTransform(activity)).placeholder(R.drawable.default_avatar_img).into(holder.mEquipImg);

        holder.mEquipName.setText(item.getNickname());

        // A rebound holder drops the subscription of the device it showed before.
        if (holder.subscriber != null) holder.subscriber.unSubscribe();
        // Cleared so a recycled item shows no stale distance until the first location update
        // arrives.
        holder.mDistance.setText("");
        holder.subscriber = LocationObservable.from(activity).subscribe(location -> {
            LatLng mStartPoint = new LatLng(location.getLatitude(), location.getLongitude());

            double lat = FormartUtil.StringToDouble(item.getLatitude(), 0.00d);
            double lon = FormartUtil.StringToDouble(item.getLongitude(), 0.00d);
            LatLng mEndPoint = new LatLng(lat, lon);
            // AMapUtils returns the straight-line distance in meters between the two points.
            float distance = AMapUtils.calculateLineDistance(mStartPoint, mEndPoint);
            // Above 1000 m the value is shown in km, so 1534 m becomes 1.534 before
            // FormartUtil.round with 2 places and the km suffix; otherwise the meter value is
            // rounded the same way and given an m suffix.
            if (distance > 1000) {
                double km = FormartUtil.round(distance / 1000.0d, 2);
                holder.mDistance.setText(String.format("%s%s", km, "km"));
            } else {
                holder.mDistance.setText(String.format("%s%s", FormartUtil.round(distance, 2), "m"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mEquipImg)
        ImageView mEquipImg;
        @BindView(R.id.mEquipName)
        TextView mEquipName;
        @BindView(R.id.mDistance)
        TextView mDistance;
        /**
         * The live location subscription for whatever device this holder currently shows.
         */
        LocationSubscriber subscriber;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped device and its adapter position.
         */
        void onItemClick(GroupDetailBean.DevicesBean device, int position);
    }
}
