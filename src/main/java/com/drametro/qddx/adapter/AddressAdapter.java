/*
 * Fills a ListView with a caller's receiving addresses. getView reuses the row view the list hands
 * back and keeps its ViewHolder in the view's tag. Each bind rewrites every field, so nothing from
 * an earlier address stays on a reused row. The adapter keeps the list it is given rather than a
 * copy, so the caller changes that list and then calls notifyDataSetChanged.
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
import com.drametro.qddx.bean.ReciveAddressBean;
import com.drametro.qddx.ui.CreateAddressActivity;

import java.util.List;

/**
 * Receiving address rows: contact, phone, the whole address and a 默认 mark on the default one.
 * 编辑 opens the address form in edit mode for that row.
 */
public class AddressAdapter extends BaseAdapter {

    private Activity activity;
    private List<ReciveAddressBean> listData;

    public AddressAdapter(Activity activity, List<ReciveAddressBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public ReciveAddressBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id changes whenever the list before it
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReciveAddressBean bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Because the parent is null, the row root's layout_ attributes are not applied, and
            // the ListView gives the row default layout params.
            convertView = LayoutInflater.from(activity).inflate(R.layout.address_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.mContactName.setText(bean.getContact_name());
        holder.mContactMobile.setText(bean.getContact_mobile());
        // The four parts are joined with no separator, and a null part becomes empty rather than
        // the text null. For example, A, null, C, D gives ACD.
        holder.mAddressDetail.setText(String.format("%s%s%s%s", nonNull(bean.getProvince_name()),
                nonNull(bean.getCity_name()), nonNull(bean.getDistrict_name()), nonNull(bean.getAddress_detail())));
        // Only the exact string "1" shows the mark. A null or any other value hides it, since
        // TextUtils.equals accepts null.
        holder.mDefaultText.setVisibility(TextUtils.equals("1", bean.getIs_default()) ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, so a reused row opens the address it now shows,
        // not the one it was first built for.
        holder.mEditBtn.setOnClickListener(v -> CreateAddressActivity.start(activity, bean));
        return convertView;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    static class ViewHolder {
        @BindView(R.id.mContactName)
        TextView mContactName;
        @BindView(R.id.mContactMobile)
        TextView mContactMobile;
        @BindView(R.id.mAddressDetail)
        TextView mAddressDetail;
        @BindView(R.id.mDefaultText)
        TextView mDefaultText;
        @BindView(R.id.mEditBtn)
        TextView mEditBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
