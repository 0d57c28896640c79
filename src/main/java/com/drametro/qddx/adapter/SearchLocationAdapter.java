/*
 * Shows map search results, PoiItem objects from the AMap services library, in a RecyclerView with
 * one row per result: the title, with the snippet beneath it. The adapter keeps its own list.
 * setData replaces its contents and addData appends to it, and each of them refreshes the whole
 * list. Tapping a row passes that row's PoiItem to the callback given in the constructor.
 */
package com.drametro.qddx.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.drametro.qddx.R;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.LocationHolder> {

    @NonNull
    private SearchLocationCallBack callBack;

    @NonNull
    private List<PoiItem> locationList = new ArrayList<>();

    public SearchLocationAdapter(@NonNull SearchLocationCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_location_result, null));
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {
        // Visibility and colour are reset on every bind because holders are reused between rows.
        holder.mSecondText.setVisibility(View.VISIBLE);
        holder.mFirstText.setTextColor(Color.BLACK);
        holder.mFirstText.setText(locationList.get(position).getTitle());
        holder.mSecondText.setText(locationList.get(position).getSnippet());
        holder.itemView.setOnClickListener(v -> {
            // The position is captured when the row is bound; this check keeps a tap from reading
            // past the end if the list has shrunk before the row is bound again.
            if (position < locationList.size()) {
                callBack.onLcoationClick(locationList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }

    /**
     * Copies the given items into the adapter's own list; null leaves the list empty.
     */
    public void setData(@Nullable List<PoiItem> pois) {
        locationList.clear();
        if (pois != null) {
            locationList.addAll(pois);
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument appends nothing but still refreshes the list.
     */
    public void addData(@Nullable List<PoiItem> pois) {
        if (pois != null) {
            locationList.addAll(pois);
        }

        notifyDataSetChanged();
    }

    @Nullable
    public PoiItem getItemData(int i) {
        // Returns null for an index at or past the end, for example index 3 when there are 3
        // results.
        return locationList.size() > i ? locationList.get(i) : null;
    }

    public interface SearchLocationCallBack {
        void onLcoationClick(PoiItem poiItem);
    }

    static class LocationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mFirstText)
        TextView mFirstText;
        @BindView(R.id.mSecondText)
        TextView mSecondText;

        public LocationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
