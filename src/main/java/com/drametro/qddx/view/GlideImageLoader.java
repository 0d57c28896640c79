package com.drametro.qddx.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drametro.qddx.R;
import com.youth.banner.loader.ImageLoader;

/**
 * The banners' image loader: loads each picture path or URL into its page with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().placeholder(R.drawable.default_img).into(imageView);
    }
}
