/*
 * Lists the given groups in the order of the list it holds and refers to, so changes to that list
 * show after a data-set change notice. Each row is inflated once and reuses its holder through the
 * view tag; only the name text is set per position.
 */
package com.drametro.itravel.im3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.itravel.molde.GroupList;
import com.drametro.qddx.R;

import java.util.List;

/**
 * Rows of the user's chat groups, one per group, showing its name.
 */
public class GroupAdapter extends BaseAdapter {

    private Context context;
    private List<GroupList> listData;

    public GroupAdapter(Context context, List<GroupList> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public GroupList getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a holder bound to its views and stored in its tag; a recycled row reads
        // that holder back and skips the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_list_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Set on every call, because a recycled row still shows the previous group's name.
        holder.mGroupName.setText(getItem(position).getGroup_name());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mGroupName)
        TextView mGroupName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
