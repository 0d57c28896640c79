/*
 * Lists the points of a route being built: a start row, zero or more middle rows and an end row.
 * There is always one more row than stored annotations, which leaves an empty slot for the next
 * point. currentPosition marks the selected row. Its address is drawn in grey, a tap moves it, and
 * setNextPosition moves it to the empty slot after every data change. getCurrentTypeAndItem
 * reports the selection to callers, who then change the list through addData or setData.
 */
package com.drametro.qddx.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.qddx.R;
import com.drametro.qddx.bean.UploadDeviceRoute;
import com.drametro.qddx.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action3;

public class SelectedDeviceRoutePointAdapter extends RecyclerView.Adapter<SelectedDeviceRoutePointAdapter.PointHolder> {

    public static final int TYPE_START = 1;

    public static final int TYPE_END = 2;

    public static final int TYPE_MIDDLE = 3;

    /**
     * Index of the selected row, from 0 up to data.size(), the last row.
     */
    private int currentPosition = 0;

    @NonNull
    private List<UploadDeviceRoute.Annotation> data = new ArrayList<>();
    private SelectPointCallBack callBack;

    public SelectedDeviceRoutePointAdapter(SelectPointCallBack callBack) {
        super();
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public PointHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointHolder(parent);
    }

    @Override
    public void onBindViewHolder(final @NonNull PointHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        // Both branches set a colour so a recycled holder never keeps the colour from its previous
        // row.
        if (position == currentPosition) {
            holder.mAddressText.setTextColor(context.getResources().getColor(R.color.text_gray));
        } else {
            holder.mAddressText.setTextColor(context.getResources().getColor(R.color.text_black_1));
        }
        switch (getType(position)) {
            case TYPE_START:
                ViewUtils.setText(holder.mTitleText, "出发");
                holder.mIconImage.setVisibility(View.VISIBLE);
                holder.mIconImage.setImageResource(R.drawable.icon_start_marker_green);
                // The start row shows the first annotation as soon as one exists.
                if (data.size() > 0) {
                    ViewUtils.setText(holder.mAddressText, data.get(0).getAddress());
                } else {
                    ViewUtils.setText(holder.mAddressText, "选择出发点");
                }
                break;
            case TYPE_END:
                ViewUtils.setText(holder.mTitleText, "到达");
                holder.mIconImage.setVisibility(View.VISIBLE);
                holder.mIconImage.setImageResource(R.drawable.icon_end_marker_orange);
                // The end row needs at least two annotations: with exactly one, that annotation is
                // the start and the last row is the empty slot.
                if (data.size() > 1) {
                    ViewUtils.setText(holder.mAddressText, data.get(data.size() - 1).getAddress());
                } else {
                    ViewUtils.setText(holder.mAddressText, "选择目的地");
                }
                break;
            case TYPE_MIDDLE:
                ViewUtils.setText(holder.mTitleText, "途径");
                holder.mIconImage.setVisibility(View.INVISIBLE);
                // A middle row shows its own annotation only if another annotation follows it.
                // With 3 annotations the rows are start, middle 1, middle 2 and end. Row 2 fails 3
                // > 3 and shows the placeholder, the end row shows annotation 2, so row 2 is the
                // empty slot.
                if (data.size() > position + 1) {
                    ViewUtils.setText(holder.mAddressText, data.get(position).getAddress());
                } else {
                    ViewUtils.setText(holder.mAddressText, "选择途径点");
                }
                break;
            default:
                break;
        }
        // Selecting a row redraws every row so the old selection loses its grey, then reports the
        // new row to the callback.
        holder.itemView.setOnClickListener(v -> {
            currentPosition = position;
            notifyDataSetChanged();
            callBack.onPointSelect(position);
        });
    }

    public int getType(int pos) {
        // Row 0 is always the start, even when it is also the last row, as with no annotations,
        // where the list has just one row.
        return pos == 0 ? TYPE_START : (pos == getItemCount() - 1 ? TYPE_END : TYPE_MIDDLE);
    }

    public void getCurrentTypeAndItem(Action3<Integer, Boolean, Integer> action3) {
        // insertPos is the empty slot, with the same rule as setNextPosition; the boolean tells
        // the caller whether the selected row is that slot rather than a stored point.
        int insertPos = data.size() < 2 ? data.size() : data.size() - 1;
        action3.call(getType(currentPosition), currentPosition == insertPos, currentPosition);
    }

    @Override
    public int getItemCount() {
        // The extra row is the empty slot for the next point.
        return data.size() + 1;
    }

    public void setDatas(List<UploadDeviceRoute.Annotation> annotations) {
        data.clear();
        if (annotations != null) {
            data.addAll(annotations);
        }
        setNextPosition();
        notifyDataSetChanged();
    }

    public UploadDeviceRoute.Annotation getItem(int position) {
        // The empty-slot row has no annotation, so this returns null for it.
        return position < data.size() ? data.get(position) : null;
    }

    public UploadDeviceRoute.Annotation getData(int pos) {
        return pos < data.size() ? data.get(pos) : null;
    }

    /**
     * Returns the live list; changing it directly skips setNextPosition and the refresh.
     */
    public List<UploadDeviceRoute.Annotation> getDatas() {
        return data;
    }

    /**
     * pos may run from 0 to data.size(); List.add throws outside that range.
     */
    public void addData(UploadDeviceRoute.Annotation annotation, int pos) {
        data.add(pos, annotation);
        setNextPosition();
        notifyDataSetChanged();
    }

    /**
     * Replaces a stored annotation, so pos must be below data.size().
     */
    public void setData(UploadDeviceRoute.Annotation annotation, int pos) {
        data.set(pos, annotation);
        setNextPosition();
        notifyDataSetChanged();
    }

    public void setNextPosition() {
        // With 0 or 1 annotations the next slot is the row just after them (0 gives start, 1 gives
        // end); with 2 or more it is data.size() - 1, the row just above the end, so new points go
        // into the middle.
        currentPosition = data.size() < 2 ? data.size() : data.size() - 1;
    }

    static class PointHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTitleText)
        TextView mTitleText;
        @BindView(R.id.mAddressText)
        TextView mAddressText;
        @BindView(R.id.mIconImage)
        ImageView mIconImage;

        /**
         * Inflates with the parent only for layout parameters, without attaching the view, which
         * RecyclerView does itself.
         */
        public PointHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_device_point, parent, false));
        }

        PointHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SelectPointCallBack {
        void onPointSelect(int pos);
    }
}
