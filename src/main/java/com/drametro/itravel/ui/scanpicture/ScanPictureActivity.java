/*
 * Other screens open it through start, which puts the URL list and index into the Intent. initView
 * reads them back, fills a ViewPager with PhotoView pages loaded through Glide, and keeps the
 * counter in step through a page-change listener. Pages are created in instantiateItem and removed
 * in destroyItem, so only the pages the pager keeps alive exist.
 */
package com.drametro.itravel.ui.scanpicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drametro.qddx.R;
import com.drametro.qddx.ui.HPTBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows the pictures of "image_urls" full screen, one per page, starting at "image_index", with
 * "n/total" below. Pictures can be zoomed; a tap closes the viewer.
 */
public class ScanPictureActivity extends HPTBaseActivity {

    public static final String IMAGE_INDEX = "image_index";
    public static final String IMAGE_URLS = "image_urls";

    /**
     * Starts empty so the adapter and counter still work when the extra is missing or not a List.
     */
    private List<String> urls = new ArrayList<>();

    public static void start(Activity activity, ArrayList<String> urls, int index) {
        activity.startActivity(new Intent(activity, ScanPictureActivity.class)
                .putExtra(IMAGE_INDEX, index)
                .putExtra(IMAGE_URLS, urls));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_scan_picture);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        hideAppBar();
        hideBarLine();
        Serializable extra = getIntent().getSerializableExtra(IMAGE_URLS);
        // A null or non-List extra leaves urls empty, and the cast does not check the element
        // type.
        if (extra instanceof List) urls = (List<String>) extra;
        int index = getIntent().getIntExtra(IMAGE_INDEX, 0);

        TextView indexText = findViewById(R.id.mScanIndex);
        ViewPager viewPager = findViewById(R.id.mScanViewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its PhotoView itself, since instantiateItem returns
                // that view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setOnViewTapListener((view, x, y) -> finish());
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(ScanPictureActivity.this).load(urls.get(position)).dontAnimate().into(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five pictures shows 3/5.
                indexText.setText(String.format("%d/%d", position + 1, urls.size()));
            }
        });
        // Clamps the index into the list: 7 with five URLs gives min(7, 4) = 4, -2 gives 0, and an
        // empty list gives max(0, min(i, -1)) = 0.
        int start = Math.max(0, Math.min(index, urls.size() - 1));
        // Jumps without animation. Moving to page 0 fires no onPageSelected because the pager
        // already starts there, so the counter is set directly below.
        viewPager.setCurrentItem(start, false);
        // An empty list shows a blank counter rather than 1/0.
        indexText.setText(urls.isEmpty() ? "" : String.format("%d/%d", start + 1, urls.size()));
    }
}
