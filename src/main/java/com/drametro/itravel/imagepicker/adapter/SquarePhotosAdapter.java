package com.drametro.itravel.imagepicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drametro.itravel.imagepicker.bean.ImageItem;
import com.drametro.qddx.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Square picture tiles for a grid. It shows the very list it is given and adds to or removes from
 * that list itself. When editable, each picture has a delete corner and an add tile (the picker
 * image) comes last, which calls the add listener.
 */
public class SquarePhotosAdapter extends BaseAdapter {

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    private final Activity activity;
    private final LinkedList<ImageItem> images;
    private final OnPhotoClickListener photoClickListener;
    private final boolean editable;
    private OnAddClickListener addClickListener;
    private int pickerImage;
    private int itemWidth;

    /**
     * @param photoClickListener told which picture was tapped; may be null
     * @param editable           whether pictures can be deleted and added
     */
    public SquarePhotosAdapter(Activity activity, LinkedList<ImageItem> images, OnPhotoClickListener photoClickListener, boolean editable) {
        this.activity = activity;
        this.images = images;
        this.photoClickListener = photoClickListener;
        this.editable = editable;
    }

    public void setPickerImage(int drawableRes) {
        pickerImage = drawableRes;
        notifyDataSetChanged();
    }

    /**
     * Sizes the tiles so that the given number of columns, with the spacing (dp) between them,
     * fill the screen width less the left and right margins (px).
     */
    public void setImageItemWidth(int marginLeft, int marginRight, int spacingDp, int columns) {
        float density = activity.getResources().getDisplayMetrics().density;
        int width = activity.getResources().getDisplayMetrics().widthPixels - marginLeft - marginRight
                - (int) (spacingDp * density) * (columns - 1);
        itemWidth = width / Math.max(1, columns);
        notifyDataSetChanged();
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        addClickListener = listener;
    }

    /**
     * Appends the pictures not already in the list.
     */
    public void addAll(List<ImageItem> items) {
        for (ImageItem item : items) {
            if (!images.contains(item)) images.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size() + (editable ? 1 : 0);
    }

    @Override
    public ImageItem getItem(int position) {
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.square_photo_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        if (itemWidth > 0) convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));

        ImageItem item = getItem(position);
        if (item == null) {
            // the add tile
            Glide.clear(holder.mPhotoImg);
            holder.mPhotoImg.setImageResource(pickerImage);
            holder.mDeleteBtn.setVisibility(View.GONE);
            convertView.setOnClickListener(v -> {
                if (addClickListener != null) addClickListener.onAddClick();
            });
        } else {
            Glide.with(activity).load(item.path).centerCrop().into(holder.mPhotoImg);
            holder.mDeleteBtn.setVisibility(editable ? View.VISIBLE : View.GONE);
            holder.mDeleteBtn.setOnClickListener(v -> {
                images.remove(item);
                notifyDataSetChanged();
            });
            convertView.setOnClickListener(v -> {
                if (photoClickListener != null) photoClickListener.onPhotoClick(position);
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mSquarePhotoImg)
        ImageView mPhotoImg;
        @BindView(R.id.mSquareDeleteBtn)
        TextView mDeleteBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
