/*
 * Reads the is_jpush flag from the launching intent, passes it on to SkipActivity and then
 * finishes. onData can build a three-page ViewPager whose last page's mToEnterBtn leads to the
 * same startApp path, but onCreate calls startApp directly.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.drametro.itravel.base.BaseActivity;
import com.drametro.itravel.ui.login.SkipActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FlushActivity extends BaseActivity {


    @BindView(R.id.mFlushViewPager)
    ViewPager mFlushViewPager;

    private List<View> views = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is absent. It is read before startApp, which copies it
        // into the next intent.
        isJPush = getIntent().getBooleanExtra("is_jpush", false);
        startApp(null);
    }

    @Override
    protected void onInit() {
    }

    private void onData() {

        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        View view = LayoutInflater.from(this).inflate(R.layout.flush1, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.flush2, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.flush3, null);
        views.add(view);
        views.add(view2);
        views.add(view3);
        mFlushViewPager.setAdapter(adapter);
        mFlushViewPager.setCurrentItem(0);

        // Only the last page, inflated from flush3, gets the enter button listener; startApp does
        // not use the view it is given.
        views.get(views.size() - 1).findViewById(R.id.mToEnterBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startApp(view);
            }
        });
    }

    private boolean isJPush;

    private void startApp(View view) {
        startActivity(new Intent(this, SkipActivity.class).putExtra("is_jpush", isJPush));
        finish();
    }
}
