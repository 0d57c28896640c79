/*
 * Shows shopping cart rows from a list of CarBean items and turns taps into calls on the
 * ShoppingCarClick callback. The beans are changed in place before the callback is told: the check
 * box flips an item's selected flag, and the plus and minus buttons rewrite its count string.
 * Items whose is_valid value is not "1" can't be selected or changed; tapping them only shows a
 * toast. Rows are recycled through a ViewHolder in the view's tag, so getView sets every display
 * value and listener again on each call.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.CarBean;

import java.util.ArrayList;

public class ShoppingCarAdapter extends BaseAdapter {

    /**
     * Shared with the caller, not copied; select and count changes are written straight into these
     * beans.
     */
    private ArrayList<CarBean> listData;
    private Activity activity;

    private ShoppingCarClick click;

    public interface ShoppingCarClick {
        void onItemClick(int position);

        void onCheckClick(int position);

        void onReduceBtnClick(int position, String id);

        void onAddBtnClick(int position, String id);

        void onLongClick(int position);
    }

    public ShoppingCarAdapter(ArrayList<CarBean> listData, Activity activity, ShoppingCarClick click) {
        this.listData = listData;
        this.activity = activity;
        this.click = click;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public CarBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CarBean item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.shopping_car_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide loads the first picture into the image view and shows default_img until it
        // arrives.
        Glide.with(activity).load(item.getFirst_pic()).placeholder(R.drawable.default_img).into(holder.mGoodsImage);
        holder.mGoodsName.setText(item.getName());
        holder.mNewPrice.setText(item.getPrice());

        //显示商品数量
        holder.mSelectCount.setText(item.getNum());
        // holder is assigned in two branches, so it is not effectively final; the lambdas below
        // need this final copy.
        final ViewHolder finalHolder = holder;

        //选择框
        holder.mSelectCheckBox.setChecked(item.isSelect());

        //是否有效
        if (TextUtils.equals("0", item.getIs_valid())) {
            holder.mInvalidSign.setVisibility(View.VISIBLE);
        } else {
            holder.mInvalidSign.setVisibility(View.GONE);
        }

        //长按
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                click.onLongClick(position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        //监听
        convertView.setOnClickListener((v) -> {
            click.onItemClick(position);
        });
        // For a valid item the bean's flag flips and the whole list is redrawn from isSelect. For
        // an invalid item the check box, which Android has already toggled on the tap, is forced
        // back to unchecked.
        holder.mSelectCheckBox.setOnClickListener((v) -> {
            if (TextUtils.equals("1", item.getIs_valid())) {
                item.setSelect(!item.isSelect());
                click.onCheckClick(position);
                notifyDataSetChanged();
            } else {
                ToastUtils.showShortToast("商品已失效！");
                finalHolder.mSelectCheckBox.setChecked(false);
            }
        });
        holder.mAddBtn.setOnClickListener((v) -> {
            if (TextUtils.equals("1", item.getIs_valid())) {
                // Example: with num "3" and stock "4" the count becomes 4, which is not above 4,
                // so the row shows "4" and the callback runs. At 4, the next tap gives 5 > 4 and
                // shows the out-of-stock toast without changing the bean.
                int goodsCount = FormartUtil.StringToInt(item.getNum(), 1);
                int stock = FormartUtil.StringToInt(item.getStock_num(), 0);
                if (++goodsCount > stock) {
                    ToastUtils.showShortToast("库存不足！");
                } else {
                    finalHolder.mSelectCount.setText(goodsCount + "");
                    item.setNum(goodsCount + "");
                    click.onAddBtnClick(position, item.getId());
                }
            } else {
                ToastUtils.showShortToast("商品已失效,无法操作！");
            }
        });
        holder.mReduceBtn.setOnClickListener((v) -> {
            if (TextUtils.equals("1", item.getIs_valid())) {
                int goodsCount = FormartUtil.StringToInt(item.getNum(), 1);
                // The count never goes below 1: at 1 or less it is reset to "1" and the callback
                // is skipped; otherwise it drops by one and the callback gets the row position and
                // the item id.
                if (goodsCount <= 1) {
                    finalHolder.mSelectCount.setText("1");
                    item.setNum("1");
                } else {
                    goodsCount--;
                    finalHolder.mSelectCount.setText(goodsCount + "");
                    item.setNum(goodsCount + "");
                    click.onReduceBtnClick(position, item.getId());
                }
            } else {
                ToastUtils.showShortToast("商品已失效,无法操作！");
            }
        });
        return convertView;
    }

    /**
     * Filled by ButterKnife.bind from the ids in shopping_car_item_layout; created only for a
     * newly inflated row and then reused through the view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.mSelectCheckBox)
        CheckBox mSelectCheckBox;
        @BindView(R.id.mGoodsImage)
        ImageView mGoodsImage;
        @BindView(R.id.mGoodsName)
        TextView mGoodsName;
        @BindView(R.id.mGoodsPVS)
        TextView mGoodsPVS;
        @BindView(R.id.mNewPrice)
        TextView mNewPrice;
        @BindView(R.id.mReduceBtn)
        ImageView mReduceBtn;
        @BindView(R.id.mSelectCount)
        TextView mSelectCount;
        @BindView(R.id.mAddBtn)
        ImageView mAddBtn;
        @BindView(R.id.mInvalidSign)
        TextView mInvalidSign;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
