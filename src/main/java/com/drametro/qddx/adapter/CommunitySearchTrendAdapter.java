package com.drametro.qddx.adapter;

import android.app.Activity;

import com.drametro.qddx.bean.CommunitySearchBean;

import java.util.List;

/**
 * Post rows of the community search, shown as the community home page shows its posts. It keeps
 * the list it is given, so the screen refills that list and calls notifyDataSetChanged.
 */
public class CommunitySearchTrendAdapter extends CommunityTrendAdapter {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CommunitySearchTrendAdapter(Activity activity, List<CommunitySearchBean.TrendsBean> listData) {
        super(activity, (List) listData);
    }
}
