/*
 * Lists every path stored in the local database and lets the user open or delete them. onCreate
 * loads all rows into data and passes the same rows to the adapter, so a row's position in data is
 * its position on screen. A tap opens the detail screen marked as local. A long press offers a
 * one-item menu that removes the row from the database, from data and from the adapter, and
 * deletes its saved image.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.drametro.itravel.im3.utils.GreenDaoManager;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.HistoryPathAdapter;
import com.drametro.qddx.bean.HistoryPathBean;
import com.drametro.qddx.utils.FileUtils;

import java.util.List;

public class HistoryPathListActivity extends HPTBaseActivity implements HistoryPathAdapter.HistoryPathListCallBack {

    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    List<HistoryPathBean> data;
    @NonNull
    private HistoryPathAdapter adapter = new HistoryPathAdapter(this);

    public static void start(Activity from) {
        from.startActivity(new Intent(from, HistoryPathListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_just_recycle_list_layout);
        loadLocalData();
    }

    private void loadLocalData() {
        data = GreenDaoManager.getInstance().getNewSession().getHistoryPathBeanDao().loadAll();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setAdapter(adapter);
        adapter.addData(data);
    }

    @Override
    public void initView() {
        setTitle("历史轨迹列表");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
    }

    @Override
    public void onClick(int pos) {
        // Positions at or past the end of data are ignored.
        if (pos < data.size()) {
            HistoryPathDetailActivity.start(this, data.get(pos), true);
        }
    }

    @Override
    public void onLongClick(int pos) {
        if (pos < data.size()) {
            String[] delete = new String[]{"删除"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(delete, (dialogInterface, i) -> {
                // The image name is read before the row leaves data, because after remove(pos)
                // that index holds another path or none.
                String bitmapName = data.get(pos).getPicName();
                GreenDaoManager.getInstance().getNewSession().getHistoryPathBeanDao().delete(data.get(pos));
                // data and the adapter are trimmed at the same index to keep their positions
                // aligned.
                data.remove(pos);
                adapter.remove(pos);
                FileUtils.deleteDataImage(this, bitmapName);
            });
            builder.create().show();
        }
    }
}
