/*
 * Keeps the chosen photo paths in one list and shows each one as a tile, plus an add tile after
 * them while fewer than three are held. Each method that picks a tile kind compares the position
 * with the list size, so any position at or past the size is the add tile. Holder clicks only
 * reach the callback. The list changes through addData and deleteData, and each of them redraws
 * the whole grid.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drametro.qddx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of a help call: up to three local pictures, each with a delete corner, followed
 * by an add tile while fewer than three are chosen. Deleting and adding go through the callback.
 */
public class PhotoGirdAdapter extends RecyclerView.Adapter<PhotoGirdAdapter.PhotoHolder> {

    private static final int MAX_PHOTOS = 3;

    public interface PhotoGirdCallBack {
        void onDelete(int position);

        void onAddPhoto();
    }

    @NonNull
    private final List<String> pics = new ArrayList<>();
    private final PhotoGirdCallBack callBack;

    public PhotoGirdAdapter(PhotoGirdCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The live list of the chosen pictures' paths.
     */
    @NonNull
    public List<String> getPicsData() {
        return pics;
    }

    /**
     * Takes paths in order until three are held and silently drops the rest. For example, with two
     * held, adding three keeps only the first. The grid is redrawn even when nothing was added.
     */
    public void addData(List<String> paths) {
        for (String path : paths) {
            if (pics.size() < MAX_PHOTOS) pics.add(path);
        }
        notifyDataSetChanged();
    }

    public void deleteData(int position) {
        // Out-of-range positions are ignored, such as NO_POSITION (-1) from a holder that is no
        // longer laid out.
        if (position >= 0 && position < pics.size()) {
            pics.remove(position);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_gird_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        boolean isAdd = position >= pics.size();
        holder.mAddText.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.mDeleteBtn.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (isAdd) {
            // Cancels any load still pending from the recycled view's earlier photo, so that it
            // cannot land on the add tile later.
            Glide.clear(holder.mPhotoImg);
            holder.mPhotoImg.setImageDrawable(null);
        } else {
            Glide.with(holder.itemView.getContext()).load(pics.get(position)).centerCrop().into(holder.mPhotoImg);
        }
    }

    @Override
    public int getItemCount() {
        // Two paths give three tiles (two photos and the add tile); three paths also give three
        // tiles, with no add tile.
        return pics.size() < MAX_PHOTOS ? pics.size() + 1 : pics.size();
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mPhotoImg)
        ImageView mPhotoImg;
        @BindView(R.id.mPhotoDeleteBtn)
        TextView mDeleteBtn;
        @BindView(R.id.mPhotoAddText)
        TextView mAddText;

        PhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // A click on the whole tile only does something on the add tile; photo tiles react
                // only through their delete corner.
                if (getAdapterPosition() >= pics.size()) callBack.onAddPhoto();
            });
            mDeleteBtn.setOnClickListener(v -> callBack.onDelete(getAdapterPosition()));
        }
    }
}
