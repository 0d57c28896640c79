/*
 * Builds the view used as a map marker icon: a bubble holding a circular avatar. The marker is
 * attached with bindMarker. setAvatar loads the image with Glide and, when it arrives, redraws the
 * marker icon from a snapshot of this view. bindMarker must therefore come before the image
 * finishes loading.
 */
package com.drametro.qddx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.drametro.qddx.R;
import com.drametro.qddx.utils.GlideCircleTransform;

public class MyDeviceLocationMarkerView extends RelativeLayout {

    private ImageView avatar;

    Marker marker;

    public MyDeviceLocationMarkerView(Context context) {
        super(context);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.marker_my_device_window_bubble, this);
        avatar = this.findViewById(R.id.mAvatarImg);
    }


    /**
     * Returns this so that binding and setAvatar can be chained.
     */
    public MyDeviceLocationMarkerView bindMarker(Marker marker) {
        this.marker = marker;
        return this;
    }


    public void setAvatar(String url) {
        // The default image shows until the load finishes; only a successful load reaches
        // onResourceReady and updates the marker icon.
        avatar.setImageResource(R.drawable.default_avatar_img);
        Glide.with(getContext())
                .load(url)
                .error(R.drawable.default_avatar_img)
                .transform(new GlideCircleTransform(getContext()))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        avatar.setImageDrawable(glideDrawable);
                        marker.setIcon(getBitmapDescriptor());
                    }
                });
    }

    public BitmapDescriptor getBitmapDescriptor(){
        // Renders this view's current content to a bitmap, so the icon shows the avatar only after
        // it has been set on the view.
        return BitmapDescriptorFactory.fromView(this);
    }
}
