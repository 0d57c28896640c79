/*
 * Shows one row per group device with a circular avatar, the nickname and a live distance from the
 * phone's current location to the device's stored coordinates. getView reuses rows through a
 * ViewHolder kept in the view tag. Each holder keeps one LocationSubscriber, so a row listens for
 * location only on behalf of the device it currently shows. The list passed in is kept by
 * reference, so count and items follow it.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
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

public class LocationShareVerticalAdapter extends BaseAdapter {
    private Activity activity;
    private List<GroupDetailBean.DevicesBean> listData;

    public LocationShareVerticalAdapter(Activity activity, List<GroupDetailBean.DevicesBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public GroupDetailBean.DevicesBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final GroupDetailBean.DevicesBean item = getItem(position);
        ViewHolder holder = null;
        // A new row is inflated and its holder stored as the view tag. A recycled row gets its
        // holder back from that tag, so tag and holder stay paired for the life of the view.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.location_share_item_vertical_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar loads through Glide with a circle transform, and the placeholder shows until
        // the picture arrives.
        Glide.with(activity)
                .load(item.getPortrait_file())
                .transform(new GlideCircleTransform(activity))
                .placeholder(R.drawable.default_avatar_img)
                .into(holder.mEquipImage);

        holder.mEquipName.setText(item.getNickname());

        final ViewHolder finalHolder = holder;
        // A recycled row drops the subscription of the device it showed before.
        if (finalHolder.subscriber != null) finalHolder.subscriber.unSubscribe();
        // Blanking the text first keeps a reused row from showing the previous device's distance
        // until the first location arrives.
        finalHolder.mDistance.setText("");
       // Each location passed to this callback recomputes the straight-line distance from the
       // phone to this device. The new subscriber replaces the field so the next reuse of the row
       // can drop it.
       finalHolder.subscriber = LocationObservable.from(activity).subscribe((AMapLocation aMapLocation) -> {
               LatLng startPoint = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
               // The coordinates are strings on the bean and are parsed with 0.0 as the second
               // argument.
               double latitude = FormartUtil.StringToDouble(item.getLatitude(),0.0);
               double longitude = FormartUtil.StringToDouble(item.getLongitude(),0.0);

               LatLng endPoint = new LatLng(latitude, longitude);
               float distance = AMapUtils.calculateLineDistance(startPoint, endPoint);
               // Values above 1000 metres show as kilometres to 2 places: 2345.6 becomes 2345.6 /
               // 1000.0 = 2.3456 before rounding, then "km" is appended. Exactly 1000 or less
               // stays in metres with "m".
               if (distance > 1000) {
                   double km = FormartUtil.round(distance / 1000.0, 2);
                   finalHolder.mDistance.setText(String.format("%s%s", km, "km"));
               } else {
                   double metres = FormartUtil.round(distance, 2);
                   finalHolder.mDistance.setText(String.format("%s%s", metres, "m"));
               }
       });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mEquipImage)
        ImageView mEquipImage;
        @BindView(R.id.mEquipName)
        TextView mEquipName;
        @BindView(R.id.mDistance)
        TextView mDistance;
        @BindView(R.id.mAlertBtn)
        LinearLayout mAlertBtn;
        /**
         * Set by getView, not by binding, and null until the row shows its first device.
         */
        LocationSubscriber subscriber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
