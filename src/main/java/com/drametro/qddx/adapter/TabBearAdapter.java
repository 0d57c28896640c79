/*
 * Feeds an AdapterView with JPushMessage rows, each showing a title, a formatted creation time, a
 * content line and an icon chosen by message type. getView reuses a recycled row and its tagged
 * ViewHolder when one is passed in. It then re-attaches click and long-click handlers that report
 * the row position to the listener and fills the views. The list is held by reference, so callers
 * that change it must call notifyDataSetChanged themselves, and the listener has to be set through
 * setListener before rows are tapped.
 */
package com.drametro.qddx.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.JPushMessage;

import java.text.ParseException;
import java.util.List;

public class TabBearAdapter extends BaseAdapter {

    /**
     * This is the caller's list, not a copy; getCount and getItem read it directly on every call.
     */
    private List<JPushMessage> listData;
    private Activity activity;
    /**
     * Null until setListener runs; the row handlers call it without a null check.
     */
    private TabBearAdapterListener listener;

    public TabBearAdapter(Activity activity, List<JPushMessage> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    public void setListener(TabBearAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public JPushMessage getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final JPushMessage item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the XML root are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.tab_bear_item_layout, null);
            holder = new ViewHolder(convertView);
            // The holder travels in the view's tag so that a recycled row skips the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Handlers are set on every bind, not only at inflation, because a recycled row must
        // report its new position rather than the one it was first built for.
        convertView.setOnClickListener(v -> listener.onItemClick(position));
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        holder.mItemTitle.setText(item.getTitle());
        // With no creation time, or when parsing fails below, the time text is left unchanged, and
        // a recycled row keeps the previous item's time.
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            try {
                // Parses the string with the given pattern into a long, then converts that into
                // display text. A string that does not match the pattern throws ParseException,
                // which is only logged.
                long time = TimeMangerUtil.stringToLong(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
                String dates = TimeMangerUtil.convertTimeToFormat(time);
                holder.mItemTime.setText(dates);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The type picks the icon and content text. The icon is cleared first, so cases that set no
        // image show none; types matched by no case leave the content from the view's previous bind.
        holder.mWarningImg.setImageDrawable(null);
        // A String switch throws NullPointerException if getType() returns null.
        switch (item.getType()) {
            case "danger_area_in":
                holder.mWarningImg.setImageResource(R.drawable.bear_danger_img);
                holder.mItemTitle.setText(item.getTitle());
                holder.mItemContent.setText(item.getNickname() + "已进入危险区域");
                break;
            case "danger_area_nearby":
                holder.mWarningImg.setImageResource(R.drawable.bear_danger_img);
                holder.mItemTitle.setText(item.getTitle());
                holder.mItemContent.setText(item.getNickname() + item.getDistance() + "米范围内有危险区域，请留意孩子动向");
                break;
            case "electric_rail_out":
                holder.mItemTitle.setText(item.getTitle());
                holder.mItemContent.setText(item.getNickname() + "超出电子围栏" + item.getObj_name() + item.getDistance() + "m");
                break;
            case "device_route_out":
                holder.mWarningImg.setImageResource(R.drawable.route_line_img);
                holder.mItemTitle.setText(item.getTitle());
                holder.mItemContent.setText(item.getNickname() + "偏离设定路线" + item.getDistance() + "m");
                break;
            case "lowPower":
                holder.mItemTitle.setText(item.getTitle());
                holder.mItemContent.setText(item.getNickname() + "设备电量剩余" + item.getNum() + "%，请及时充电");
                break;
            case "call_help":
                // Unlike the other cases, the title here is fixed text rather than the message's
                // own title.
                holder.mItemTitle.setText("一键呼救提醒");
                holder.mItemContent.setText(item.getNickname() + "向您发起呼救，快加入救援吧~~");
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class for this holder;
     * getView never uses mDetailBtn even though it is bound.
     */
    static class ViewHolder {
        @BindView(R.id.mItemTime)
        TextView mItemTime;
        @BindView(R.id.mItemTitle)
        TextView mItemTitle;
        @BindView(R.id.mItemContent)
        TextView mItemContent;
        @BindView(R.id.mDetailBtn)
        RelativeLayout mDetailBtn;
        @BindView(R.id.mWarningImg)
        ImageView mWarningImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks receive the adapter position of the touched row, which indexes the same list
     * as getItem.
     */
    public interface TabBearAdapterListener {
        void onItemClick(int pos);

        void onLongClick(int pos);
    }
}
