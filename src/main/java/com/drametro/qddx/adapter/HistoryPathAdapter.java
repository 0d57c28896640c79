/*
 * Lists saved track routes in a RecyclerView: each card loads an image file from the app's private
 * files directory and captions it with the device name and the start and end times as hour:minute.
 * addData replaces the whole list and remove drops one entry, and both redraw everything. Clicks
 * and long clicks on a card go to the callback given at construction, with the card's layout
 * position.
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

import com.bumptech.glide.Glide;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.HistoryPathBean;
import com.drametro.qddx.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryPathAdapter extends RecyclerView.Adapter<HistoryPathAdapter.CardHolder> {
    @NonNull
    private List<HistoryPathBean> data = new ArrayList<>();
    @NonNull
    private HistoryPathListCallBack callBack;

    public HistoryPathAdapter(@NonNull HistoryPathListCallBack historyPathListCallBack) {
        super();
        this.callBack = historyPathListCallBack;
    }

    @Override
    @NonNull
    public HistoryPathAdapter.CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(parent, callBack);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        // Skips binding when the position lies past the list's end.
        if (position < data.size()) {
            Context context = holder.itemView.getContext();
            HistoryPathBean bean = data.get(position);
            // The image path is the files directory, a slash and the bean's picture name.
            Glide
                    .with(context)
                    .load(new File(context.getFilesDir().getAbsolutePath() + "/" + bean.getPicName()))
                    .centerCrop()
                    .into(holder.mImageView);
            // Characters 8–9 give the hour and 10–11 the minute, so a value whose characters 8–11
            // are 0830 shows 08:30; a string shorter than 12 characters throws
            // StringIndexOutOfBoundsException.
            String startTime = bean.getStartTime().substring(8, 10) + ":" + bean.getStartTime().substring(10, 12);
            String endTime = bean.getEndTime().substring(8, 10) + ":" + bean.getEndTime().substring(10, 12);
            ViewUtils.setText(holder.mTextView, bean.getDeviceName() + " " + startTime + "-" + endTime + "的轨迹路线");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Clears first, so this replaces rather than appends; null leaves the list empty.
     */
    public void addData(List<HistoryPathBean> data) {
        this.data.clear();
        if (data != null)
            this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only indices at or past the end are ignored; a negative index still reaches List.remove.
     */
    public void remove(int i) {
        if (i < data.size()) {
            data.remove(i);
            notifyDataSetChanged();
        }
    }

    public interface HistoryPathListCallBack {
        void onClick(int pos);

        void onLongClick(int pos);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mImageView)
        ImageView mImageView;
        @BindView(R.id.mTextView)
        TextView mTextView;
        private HistoryPathListCallBack callBack;

        /**
         * Inflates with the parent for layout params but without attaching, as RecyclerView
         * attaches the view itself.
         */
        public CardHolder(ViewGroup viewParent, HistoryPathListCallBack callBack) {
            this(LayoutInflater
                    .from(viewParent.getContext())
                    .inflate(R.layout.item_history_path, viewParent, false));
            // Set after this(...) has installed the listeners; that works because the lambdas read
            // the field when clicked, not when created.
            this.callBack = callBack;
        }

        CardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> callBack.onClick(getLayoutPosition()));
            itemView.setOnLongClickListener(view -> {
                callBack.onLongClick(getLayoutPosition());
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            });
        }
    }
}
