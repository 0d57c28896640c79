/*
 * Fills a list widget with prize rows built from RecommendPrizeBean objects. Each row shows the
 * title, the subtitle, a reformatted creation time and a redeem button whose look and enabled
 * state follow the bean's used flag. Rows are recycled through a ViewHolder kept in the view's
 * tag, so getView sets each field again on every call. A button tap is passed to the listener
 * given to setListener, which has to be set before the first tap.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.RecommendPrizeBean;

import java.text.ParseException;
import java.util.List;

public class RecommendPrizeAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Kept by reference from the constructor, so changes the caller makes to this list show up
     * after notifyDataSetChanged.
     */
    private List<RecommendPrizeBean> listData;

    private RecommendPrizeAdapterListener listener;

    public interface RecommendPrizeAdapterListener {
        void onExchangeBtnClick(int position);
    }

    public RecommendPrizeAdapter(Activity activity, List<RecommendPrizeBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    public void setListener(RecommendPrizeAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public RecommendPrizeBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendPrizeAdapter.ViewHolder holder;
        RecommendPrizeBean item = getItem(position);
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder stored in the tag; otherwise the holder stored earlier is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.recommend_prize_item_layout, null);
            holder = new RecommendPrizeAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendPrizeAdapter.ViewHolder) convertView.getTag();
        }

        holder.mPrizeTitle.setText(item.getTitle());

        holder.mPrizeFrom.setText(item.getSub_title());

        // The time arrives as yyyy-MM-dd HH:mm:ss, is turned into milliseconds and reformatted
        // with dateString5; an empty time or a ParseException leaves the text view as it was.
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            try {
                long time = TimeMangerUtil.stringToLong(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
                String date = TimeMangerUtil.dateString5(time);
                holder.mCreateTime.setText(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Only an is_used value of exactly "0" gives the enabled blue redeem button; any other
        // value, null included, gives the disabled grey already-redeemed state.
        if (TextUtils.equals("0", item.getIs_used())) {
            holder.mExchangeBtn.setText("兑换");
            holder.mExchangeBtn.setEnabled(true);
            holder.mExchangeBtn.setBackgroundResource(R.drawable.corners_blue_bg20);
        } else {
            holder.mExchangeBtn.setText("已兑换");
            holder.mExchangeBtn.setEnabled(false);
            holder.mExchangeBtn.setBackgroundResource(R.drawable.corners_grey_dark_bg20);
        }

        // A new listener is set on every bind so the captured position matches the item now shown
        // in this recycled row.
        holder.mExchangeBtn.setOnClickListener((v) -> {
            listener.onExchangeBtnClick(position);
        });
        return convertView;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the four annotated fields from the matching
     * ids in the inflated layout.
     */
    static class ViewHolder {
        @BindView(R.id.mPrizeTitle)
        TextView mPrizeTitle;
        @BindView(R.id.mPrizeFrom)
        TextView mPrizeFrom;
        @BindView(R.id.mCreateTime)
        TextView mCreateTime;
        @BindView(R.id.mExchangeBtn)
        Button mExchangeBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
