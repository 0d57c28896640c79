/*
 * Feeds a ListView with peas records in two row shapes: an entry whose item_type is "p" becomes a
 * monthly summary row with spent and earned totals, and any other entry becomes a transaction row
 * with a signed amount. getItemViewType picks the shape, and getView inflates or reuses a row of
 * that shape and fills it. The holder kept in each row's tag carries the looked-up views between
 * binds. The list passed in is kept as a reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.qddx.R;
import com.drametro.qddx.bean.MinePeasListBean;

import java.util.List;

public class MinePeasListAdapter extends BaseAdapter {

    private Activity activity;
    private List<MinePeasListBean> listDatas;
    private LayoutInflater inflater;

    /**
     * The two type values must stay 0 and 1, because ListView expects view types from 0 up to
     * getViewTypeCount() minus one.
     */
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;

    public MinePeasListAdapter(Activity activity, List<MinePeasListBean> list) {
        this.activity = activity;
        this.listDatas = list;
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public MinePeasListBean getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        //月度汇总
        String item_type = getItem(position).getItem_type();
        // TextUtils.equals tolerates null, so an item with no item_type falls through to a
        // transaction row.
        if (TextUtils.equals("p", item_type))
            return TYPE_ONE;

        //交易账单
        return TYPE_TWO;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MinePeasListBean bean = getItem(position);
        int type = getItemViewType(position);
        OneHolder oneHolder = null;
        TwoHolder twoHolder = null;

        // A fresh row gets the layout for its type and keeps its holder in the tag, so later
        // reuses skip the id lookups.
        if (convertView == null) {
            inflater = LayoutInflater.from(activity);
            if (type == TYPE_ONE) {
                convertView = inflater.inflate(R.layout.peas_list_parent_layout, null);
                oneHolder = new OneHolder(convertView);
                convertView.setTag(oneHolder);
            } else if (type == TYPE_TWO) {
                convertView = inflater.inflate(R.layout.peas_list_child_layout, null);
                twoHolder = new TwoHolder(convertView);
                convertView.setTag(twoHolder);
            }
        } else {
            // ListView passes back only rows of the same view type, so the cast of the tag matches
            // the holder created for that type.
            if (type == TYPE_ONE) {
                oneHolder = (OneHolder) convertView.getTag();
            } else if (type == TYPE_TWO) {
                twoHolder = (TwoHolder) convertView.getTag();
            }
        }

        // Each bind overwrites the texts it sets, because a reused row still holds the previous
        // item's values.
        if (type == TYPE_ONE) {
            oneHolder.mMonth.setText(bean.getCreate_month());
            oneHolder.mCoastPeas.setText(bean.getDec_score());
            oneHolder.mGetCount.setText(bean.getInc_score());
        } else if (type == TYPE_TWO) {
            twoHolder.mItemTitle.setText(bean.getDetail());
            twoHolder.mItemTime.setText(bean.getCreate_month());
            // A type of "inc" shows the earned score with a plus, so "10" becomes "+10"; any other
            // type, null included, shows the spent score with a minus, so "5" becomes "-5".
            if (TextUtils.equals("inc", bean.getType()))
                twoHolder.mPeasCount.setText(String.format("%s%s", "+", bean.getInc_score()));
            else
                twoHolder.mPeasCount.setText(String.format("%s%s", "-", bean.getDec_score()));
        }
        return convertView;
    }

    /**
     * ButterKnife fills these views from the row given to the constructor, so that row must be
     * inflated from peas_list_parent_layout.
     */
    static class OneHolder {

        @BindView(R.id.mMonth)
        TextView mMonth;
        @BindView(R.id.mCoastPeas)
        TextView mCoastPeas;
        @BindView(R.id.mText1)
        TextView mText1;
        @BindView(R.id.mGetCount)
        TextView mGetCount;
        @BindView(R.id.mText2)
        TextView mText2;

        OneHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class TwoHolder {
        @BindView(R.id.mItemTitle)
        TextView mItemTitle;
        @BindView(R.id.mItemTime)
        TextView mItemTime;
        @BindView(R.id.mPeasCount)
        TextView mPeasCount;

        TwoHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
