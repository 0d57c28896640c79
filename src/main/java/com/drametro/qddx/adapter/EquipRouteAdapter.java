/*
 * Shows a RecyclerView whose position 0 is a fixed upload header, followed by one row per route
 * gathered from all devices. Adapter position p maps to data index p-1 in both onBindViewHolder
 * and getdata, and getItemCount adds one for the header. setData flattens each device's routes
 * into one list and stamps them with the device's id and nickname. Both setData and removeData
 * redraw the whole list. The holders report switch taps, long presses and upload taps to the
 * listener given at construction, and pass positions that still include the header.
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
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.EquipRouteSimpleBean;
import com.drametro.qddx.view.EaseSwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备路线列表，首项为上传入口
 */
public class EquipRouteAdapter extends RecyclerView.Adapter {

    /**
     * The two values only need to differ from each other. getItemViewType returns one of them and
     * onCreateViewHolder switches on it.
     */
    private static final int TYPE_HEADER = 3;
    private static final int TYPE_BODY = 4;

    /**
     * This list is never replaced, only cleared and refilled, so it stays non-null.
     */
    @NonNull
    private List<EquipRouteSimpleBean.RoutesBean> data = new ArrayList<>();

    @NonNull
    private EquipRouteListListener listListener;

    public EquipRouteAdapter(@NonNull EquipRouteListListener listener) {
        listListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than TYPE_HEADER gets a route row.
        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderHolder(parent, listListener);
                break;
            default:
                holder = new EquipRouteHolder(parent, listListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header has no per-position data, so only route holders are bound.
        if (holder instanceof EquipRouteHolder) {
            final EquipRouteHolder routeHolder = (EquipRouteHolder) holder;
            // The header offset is removed here: position 1 reads data[0], and position 3 reads
            // data[2].
            final EquipRouteSimpleBean.RoutesBean bean = data.get(position - 1);
            Glide.with(holder.itemView.getContext())
                    .load(bean.getPic())
                    .centerCrop()
                    .into(routeHolder.mMapImage);
            routeHolder.mNameText.setText(bean.getDeviceName() + "的" + bean.getRoute_name());
            // Only is_open == 1 turns the switch on; every other value shows it off.
            routeHolder.mSwitchButton.setSwitch(bean.getIs_open() == 1);
        }
    }

    @Override
    public int getItemCount() {
        // With no routes the count is 1, so the upload header always shows.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_BODY;
    }

    public void setData(@Nullable List<EquipRouteSimpleBean> list) {
        this.data.clear();
        // A null or empty list leaves only the header after the clear.
        if (list != null && list.size() > 0) {
            for (EquipRouteSimpleBean bean : list) {
                final String id = bean.getDevice_id();
                final String name = bean.getNickname();
                // Every device must carry a non-null routes list, since the loop iterates it
                // directly.
                for (EquipRouteSimpleBean.RoutesBean routesBean : bean.getRoutes()) {
                    // The caller's route beans are modified in place so that each row can show its
                    // device's nickname.
                    routesBean.setDeviceId(id);
                    routesBean.setDeviceName(name);
                    this.data.add(routesBean);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void removeData(EquipRouteSimpleBean.RoutesBean bean) {
        // The route is matched with equals. If nothing matches, the list is unchanged but still
        // redrawn.
        this.data.remove(bean);
        notifyDataSetChanged();
    }

    @Nullable
    public EquipRouteSimpleBean.RoutesBean getdata(int position) {
        // Position 0 (the header) and positions past the last route return null. With 2 routes,
        // positions 1 and 2 are valid and 3 returns null.
        if (position - 1 >= 0 && position - 1 < data.size()) {
            return data.get(position - 1);
        } else {
            return null;
        }
    }


    static class EquipRouteHolder extends RecyclerView.ViewHolder {

        EquipRouteListListener listListener;

        EquipRouteHolder(ViewGroup parent, EquipRouteListListener listListener) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equip_route, parent, false));
            this.listListener = listListener;
            // The switch is flipped locally first and the new state is reported afterwards. The
            // position given to the listener includes the header, so getdata is the matching
            // lookup.
            mSwitchButton.setOnClickListener(v -> {
                mSwitchButton.setSwitch(!mSwitchButton.isSwitchOpen());
                listListener.onRouteOpen(mSwitchButton.isSwitchOpen(), getLayoutPosition());
            });
        }

        private EquipRouteHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.mMapImage)
        ImageView mMapImage;
        @BindView(R.id.mNameText)
        TextView mNameText;
        @BindView(R.id.mSwitchButton)
        EaseSwitchButton mSwitchButton;

        @OnLongClick(R.id.mEquipRouteItem)
        public boolean onLongClick(View view) {
            listListener.onRouteItemLongClick(getLayoutPosition());
            // Returning true marks the long press as consumed.
            return true;
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder{

        EquipRouteListListener listListener;

        HeaderHolder(ViewGroup parent, EquipRouteListListener listListener) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equip_route_upload, parent, false));
            this.listListener = listListener;
        }

        private HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.mUploadBtn)
        public void onClick(View view) {
            listListener.onUploadClick();
        }
    }

    /**
     * Positions passed to these callbacks are layout positions, where 0 is the header.
     */
    public interface EquipRouteListListener {
        void onRouteOpen(boolean open, int position);
        void onUploadClick();
        void onRouteItemLongClick(int position);
    }

}
