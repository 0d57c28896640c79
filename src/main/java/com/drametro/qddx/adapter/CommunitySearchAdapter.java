package com.drametro.qddx.adapter;

import android.app.Activity;

import com.drametro.qddx.bean.CommunitySearchBean;

import java.util.List;

/**
 * Article rows of the community search, shown as the community home page shows its articles. It
 * keeps the list it is given, so the screen refills that list and calls notifyDataSetChanged.
 */
public class CommunitySearchAdapter extends CommunityHomeAdapter {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CommunitySearchAdapter(Activity activity, List<CommunitySearchBean.InformationsBean> listData) {
        super(activity, (List) listData);
    }
}
