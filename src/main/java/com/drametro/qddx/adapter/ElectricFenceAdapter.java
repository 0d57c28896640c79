/*
 * Shows a RecyclerView made of one leading add row followed, for each device, by a header row and
 * one row per electric fence. setData flattens the device beans into ItemDataWrapper rows, and any
 * adapter position p above 0 maps to data index p - 1, which is why getItemViewType,
 * onBindViewHolder and getData subtract one. Taps on the add row, long presses on a fence row and
 * switch taps go to the ElectricFenceCallback given to the constructor, with fence events carrying
 * the adapter position. remove deletes a fence by id and drops its device header when that fence
 * was the header's only row.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.qddx.R;
import com.drametro.qddx.bean.DeviceEletricFenceListBean;
import com.drametro.qddx.bean.EletricFenceSimpleBean;
import com.drametro.qddx.utils.ViewUtils;
import com.drametro.qddx.view.EaseSwitchButton;

import java.util.ArrayList;
import java.util.List;

public class ElectricFenceAdapter extends RecyclerView.Adapter {

    /**
     * Row types: position 0 is always TYPE_ADD; every other position takes the type stored in its
     * wrapper.
     */
    private static final int TYPE_ADD = 0;
    private static final int TYPE_DEVICE = 1;
    private static final int TYPE_FENCE = 2;
    /**
     * Flattened rows without the add row, so adapter position p is data index p - 1.
     */
    private List<ItemDataWrapper> data = new ArrayList<>();
    private ElectricFenceCallback callback;

    public ElectricFenceAdapter(ElectricFenceCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add row; with empty data the count is 1 and only the add row is
        // shown.
        return data.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // default covers TYPE_FENCE as well as any other value.
        switch (viewType) {
            case TYPE_ADD:
                return new AddHolder(parent, callback);
            case TYPE_DEVICE:
                return new DeviceHolder(parent);
            default:
                return new FenceHolder(parent, callback);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the add row and has nothing to bind; the first check also skips positions
        // with no matching data entry.
        if (position - 1 >= data.size() || position == 0) {
            return;
        }
        ItemDataWrapper itemData = data.get(position - 1);
        if (holder instanceof DeviceHolder && itemData.deviceEletricFenceListBean != null) {
            // The header shows the device nickname followed by a fixed suffix.
            ViewUtils.setText(((DeviceHolder) holder).mDeviceName, itemData.deviceEletricFenceListBean.getNickname() + "的安全围栏");
        } else if (holder instanceof FenceHolder && itemData.eletricFenceSimpleBean != null) {
            // Title, address and switch state come from the fence bean; the switch is on only when
            // is_open equals 1.
            ViewUtils.setText(((FenceHolder) holder).mTitleText, itemData.eletricFenceSimpleBean.getRail_name());
            ViewUtils.setText(((FenceHolder) holder).mAddressText, itemData.eletricFenceSimpleBean.getAddress());
            ((FenceHolder) holder).mSwitchButton.setSwitch(itemData.eletricFenceSimpleBean.getIs_open() == 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with data [device, fence], position 0 is TYPE_ADD, 1 is TYPE_DEVICE and 2 is
        // TYPE_FENCE.
        return position == 0 ? TYPE_ADD : data.get(position - 1).type;
    }

    public int getDataCount() {
        return data.size();
    }

    /**
     * Finds the first fence row whose id equals id and removes it, plus its device header when the
     * header sits just before it and the next row is another header or the end. Example: [D1, F1,
     * D2, F2, F3] with F1's id removes index 1, then index 0, leaving [D2, F2, F3]; with F2's id
     * only index 3 is removed because F3 follows.
     */
    public void remove(String id) {
        int removePosition = 0;
        boolean needRemoveParent = false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).eletricFenceSimpleBean != null && TextUtils.equals(id, data.get(i).eletricFenceSimpleBean.getId())
            ) {
                removePosition = i;
                // 判断是否需要一起移除父Item， 即当前是唯一一个被删除的child且后面没有child
                if (i - 1 >= 0 && data.get(i - 1).type == TYPE_DEVICE) { // 找到第一个类型为device的，判断是否这之前没有fence
                    if (i + 1 >= data.size() || data.get(i + 1).type == TYPE_DEVICE) { // 判断后面是否有item
                        needRemoveParent = true;
                        break;
                    }
                }
                break;
            }
        }
        // The fence row goes first; its header, at the index just before, is unaffected by that
        // removal and goes next.
        data.remove(removePosition);
        if (needRemoveParent) {
            data.remove(removePosition - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Example: two devices with two rails and with none give [D, F, F, D], so getItemCount returns
     * 5.
     */
    public void setData(List<DeviceEletricFenceListBean> listData) {
        data.clear();
        for (DeviceEletricFenceListBean deviceEletricFenceListBean : listData) {
            data.addAll(ItemDataWrapper.from(deviceEletricFenceListBean));
        }

        notifyDataSetChanged();
    }

    @Nullable
    public EletricFenceSimpleBean getData(int pos) {
        // pos is an adapter position; subtracting one skips the add row.
        int position = pos - 1;
        // Device rows return null because their wrapper has no fence bean; so do positions past
        // the end.
        return position < data.size() ? data.get(position).eletricFenceSimpleBean : null;
    }

    /**
     * One row of the flattened list: type tells which bean is set, with device rows holding only
     * the device bean and fence rows only the rail bean.
     */
    static class ItemDataWrapper {
        int type;
        DeviceEletricFenceListBean deviceEletricFenceListBean;
        EletricFenceSimpleBean eletricFenceSimpleBean;

        /**
         * Produces the device's header row followed by one fence row per rail, in rail order; a
         * null rail list yields only the header.
         */
        static List<ItemDataWrapper> from(DeviceEletricFenceListBean deviceEletricFenceListBean) {
            List<ItemDataWrapper> list = new ArrayList<>();
            ItemDataWrapper itemDataWrapper = new ItemDataWrapper();
            itemDataWrapper.type = TYPE_DEVICE;
            itemDataWrapper.deviceEletricFenceListBean = deviceEletricFenceListBean;
            list.add(itemDataWrapper);
            if (deviceEletricFenceListBean.getRails() != null) {
                for (EletricFenceSimpleBean rail : deviceEletricFenceListBean.getRails()) {
                    ItemDataWrapper fenceRow = new ItemDataWrapper();
                    fenceRow.type = TYPE_FENCE;
                    fenceRow.eletricFenceSimpleBean = rail;
                    list.add(fenceRow);
                }
            }

            return list;
        }
    }

    static class AddHolder extends RecyclerView.ViewHolder {

        ElectricFenceCallback callback;

        public AddHolder(ViewGroup parent, ElectricFenceCallback callback) {
            // The callback field is set after the chained constructor runs, which works because
            // the click listener reads the field only when a click happens.
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_electric_fence, parent, false));
            this.callback = callback;
        }

        AddHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(view -> callback.onAddFenceClick() );
        }
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mDeviceName)
        TextView mDeviceName;

        public DeviceHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_electric_fence_device, parent, false));
        }

        DeviceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FenceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTitleText)
        TextView mTitleText;
        @BindView(R.id.mAddressText)
        TextView mAddressText;
        @BindView(R.id.mSwitchButton)
        EaseSwitchButton mSwitchButton;

        private ElectricFenceCallback callback;

        public FenceHolder(ViewGroup parent, ElectricFenceCallback callback) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_electric_fence, parent, false));
            this.callback = callback;
        }

        public FenceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnLongClickListener(v -> {
                // getLayoutPosition counts the add row, so the callback receives an adapter
                // position that getData turns back into a data index.
                callback.onFenceLongClick(getLayoutPosition());
                return true;
            });
            mSwitchButton.setOnClickListener(view -> {
                // The switch is flipped here first and the new state is reported; the bean's
                // is_open is not changed, and the next bind sets the switch from the bean again.
                mSwitchButton.setSwitch(!mSwitchButton.isSwitchOpen());
                callback.onFenceOpen(mSwitchButton.isSwitchOpen(), getLayoutPosition());
            });
        }
    }

    /**
     * Positions passed to these methods are adapter positions, including the add row at 0.
     */
    public interface ElectricFenceCallback {
        void onFenceOpen(boolean isOpen, int position);
        void onFenceLongClick(int pos);
        void onAddFenceClick();
    }
}
