/*
 * Shows an upload entry ahead of the user's danger areas in a RecyclerView, keeping its own list
 * of the items in data. Adapter positions and list indexes are one apart. getItemViewType puts the
 * upload view at 0, onBindViewHolder reads data[position - 1], getItemCount adds one, and getdata
 * undoes the shift for the positions the listener receives. setData replaces, addData appends and
 * removeData drops items by id, and each of them redraws the whole list.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.drametro.qddx.bean.DangerPlaceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's danger areas. Row 0 is the upload entry; row n (n >= 1) is data[n - 1], showing its
 * map picture, danger type, address and time, with a share button. Taps, long presses and shares
 * report the row's layout position, which getdata turns back into the item.
 */
public class DangerPlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for the hosting screen. The three item callbacks get a layout position, not a data
     * index, so it must go through getdata before use.
     */
    public interface DangerPlaceListListener {
        void onUploadClick();

        void onDangerItemClick(int layoutPosition);

        void onDangerItemShare(int layoutPosition);

        void onDangerItemLongClick(int layoutPosition);
    }

    private static final int TYPE_UPLOAD = 0;
    private static final int TYPE_PLACE = 1;

    /**
     * Holds only the danger areas, not the upload entry, so its size is always one less than
     * getItemCount.
     */
    @NonNull
    private final List<DangerPlaceBean> data = new ArrayList<>();
    private final DangerPlaceListListener listener;

    public DangerPlaceAdapter(DangerPlaceListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_UPLOAD : TYPE_PLACE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_UPLOAD) {
            View view = inflater.inflate(R.layout.danger_place_upload_item_layout, parent, false);
            // The upload view has nothing to bind, so its click is wired once here. An anonymous
            // holder is enough because onBindViewHolder skips it.
            view.setOnClickListener(v -> listener.onUploadClick());
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new PlaceHolder(inflater.inflate(R.layout.danger_place_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof PlaceHolder)) return;
        PlaceHolder placeHolder = (PlaceHolder) holder;
        // Position 3, for example, shows data[2].
        DangerPlaceBean bean = data.get(position - 1);
        Glide.with(holder.itemView.getContext())
                .load(bean.getPic())
                .placeholder(R.drawable.default_img)
                .into(placeHolder.mDangerImg);
        placeHolder.mDangerType.setText(bean.getDanger_type_name());
        placeHolder.mDangerAddress.setText(bean.getAddress());
        placeHolder.mDangerTime.setText(bean.getCreate_time());
    }

    @Override
    public int getItemCount() {
        // With no data the list still has one row, the upload entry. getDataCount gives the real
        // number of areas.
        return data.size() + 1;
    }

    public int getDataCount() {
        return data.size();
    }

    /**
     * The items are copied into data, so later changes to the caller's list don't reach the
     * adapter, and a null list clears it.
     */
    public void setData(List<DangerPlaceBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<DangerPlaceBean> list) {
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The item shown at the layout position, or null for the upload entry or a position out of
     * range.
     */
    @Nullable
    public DangerPlaceBean getdata(int layoutPosition) {
        int index = layoutPosition - 1;
        // Layout position 0 gives index -1 and so null. Position data.size() + 1 is past the end
        // and also gives null.
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    public void removeData(List<String> ids) {
        // Walks from the end so that a removal doesn't shift the indexes still to be checked.
        // Every item whose id is in ids goes, including several with the same id.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (ids.contains(data.get(i).getId())) data.remove(i);
        }
        notifyDataSetChanged();
    }

    class PlaceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mDangerImg)
        ImageView mDangerImg;
        @BindView(R.id.mDangerType)
        TextView mDangerType;
        @BindView(R.id.mDangerAddress)
        TextView mDangerAddress;
        @BindView(R.id.mDangerTime)
        TextView mDangerTime;
        @BindView(R.id.mDangerShareBtn)
        TextView mDangerShareBtn;

        PlaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getLayoutPosition is read at tap time, so a recycled holder reports the row it now
            // shows. That is why the listeners can be set once here instead of on every bind.
            itemView.setOnClickListener(v -> listener.onDangerItemClick(getLayoutPosition()));
            itemView.setOnLongClickListener(v -> {
                listener.onDangerItemLongClick(getLayoutPosition());
                // Returning true consumes the long press, so the click listener does not fire for
                // the same gesture.
                return true;
            });
            mDangerShareBtn.setOnClickListener(v -> listener.onDangerItemShare(getLayoutPosition()));
        }
    }
}
