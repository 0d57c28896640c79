/*
 * A horizontal gallery built on a ViewPager. setViewList inflates one page per item and, when
 * looping is on, pads the data so the pager can appear endless. Pages are scaled by their distance
 * from the centre, and short taps are reported to a click callback with a pager index. loopable is
 * read inside setViewList for both the padding and the page-change listener, so setLoopable has to
 * be called before setViewList to take effect. The layout is inflated and bound at construction,
 * and the pager field stays null if the layout lacks it.
 */
package com.drametro.qddx.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.qddx.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SmartLoopGallery<T> extends LinearLayout {
    @Nullable
    @BindView(R.id.mParent)
    RelativeLayout mParent;
    @Nullable
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * currentPosition and lastPOsition hold pager indexes in the padded list. lastPOsition is the
     * previous onPageScrolled position, used to detect arrival at a padded end.
     */
    private int currentPosition;
    private float lastPOsition = 0;
    private boolean loopable = true;

    public SmartLoopGallery(Context context) {
        super(context);
        init();
    }

    public SmartLoopGallery(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public SmartLoopGallery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // The layout is inflated without a parent and then added, so this LinearLayout holds its
        // root as a child before binding.
        View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.customview_layout_smartloopgallery, null, false);
        addView(viewRoot);
        ButterKnife.bind(this);
    }


    public void setViewList(@LayoutRes int ResourceId, List<T> list, OnSetViewData<T> onSetViewData, Action1<Integer> onItemClick) {
        // Every page view is created up front from the padded list and kept for as long as the
        // adapter lives.
        List<T> listLoop = getLoopDataList(list);
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < listLoop.size(); i++) {
            View v = LayoutInflater.from(getContext()).inflate(ResourceId, null);
            onSetViewData.OnSet(v, listLoop.get(i));
            viewList.add(v);
        }

        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are matched by identity because instantiateItem returns the view itself as
                // the page key.
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup view, int position, @NonNull Object object) {
                // This only detaches the view; the same view is added back when the pager
                // instantiates that position again.
                view.removeView(viewList.get(position));

            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup view, int position) {
                view.addView(viewList.get(position));
                return viewList.get(position);
            }
        };
        if (mViewPager != null) {
            mViewPager.setAdapter(pagerAdapter);
            // the padded list starts with two copies from the end, so the first item is at index 2
            mViewPager.setCurrentItem(loopable ? 2 : 0);
            // Keeps up to five pages on each side of the current one attached, so nearby pages are
            // not destroyed and rebuilt while scrolling.
            mViewPager.setOffscreenPageLimit(5);
            mViewPager.setPageTransformer(false, new ScalePageTransformer());
            if (loopable) {
                // jump between the padded copies at both ends to make the pager appear endless
                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Example: A,B,C padded to B,C,A,B,C,A,B has size 7. Scrolling from index
                        // 1 to 0 jumps to index 4, the real C. Reaching index 5 from index 4 jumps
                        // to index 2, the real A.
                        if (lastPOsition == 1 && position == 0) {
                            mViewPager.setCurrentItem(viewList.size() - 3, false);

                        } else if (position == viewList.size() - 2 && lastPOsition == viewList.size() - 3) {
                            mViewPager.setCurrentItem(2, false);

                        }
                        lastPOsition = position;
                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
        ((ViewGroup)mViewPager.getParent()).setOnTouchListener((v, event) ->
                mViewPager.dispatchTouchEvent(event)
        );

        // A tap counts as a click only if it lasts under 500 ms, moves less than 30 px
        // horizontally and the pager has a page.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            // downX and downTime record where and when ACTION_DOWN happened, and ACTION_UP
            // measures the tap against them.
            int downX;
            long downTime;
            boolean isLoop;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Asks ancestors not to intercept this gesture, so an enclosing scroll container
                // does not take the swipe from the pager.
                mViewPager.requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        isLoop = false;
                        downX = (int)motionEvent.getX();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        isLoop =true;
                        // a short tap: left of the centre page selects the previous item, right of it the next one
                        if (System.currentTimeMillis()-downTime<500&&Math.abs(downX-motionEvent.getX())<30&&mViewPager.getChildCount()>0){
                            System.out.println(((ViewGroup)mViewPager.getParent()).getMeasuredWidth());
                            System.out.println(motionEvent.getX());
                            System.out.println(mViewPager.getChildAt(0).getMeasuredWidth());
                            System.out.println((((ViewGroup)mViewPager.getParent()).getMeasuredWidth()-mViewPager.getChildAt(0).getMeasuredWidth())/2);
                            System.out.println((((ViewGroup)mViewPager.getParent()).getMeasuredWidth()+mViewPager.getChildAt(0).getMeasuredWidth())/2);
                            // Example: parent width 1080 and page width 600 give edges at 240 and
                            // 840. A tap left of 240 reports the previous item, right of 840 the
                            // next, otherwise the current one. There is no previous item before the
                            // first page and no next one after the last.
                            if (motionEvent.getX()<(((ViewGroup)mViewPager.getParent()).getMeasuredWidth()-mViewPager.getChildAt(0).getMeasuredWidth())/2){
                                // The reported index is a position in the padded list. With
                                // looping on, the first real item therefore arrives as 2, not 0.
                                if (mViewPager.getCurrentItem()>0) onItemClick.call(mViewPager.getCurrentItem()-1);
                            }else if (motionEvent.getX()>(((ViewGroup)mViewPager.getParent()).getMeasuredWidth()+mViewPager.getChildAt(0).getMeasuredWidth())/2) {
                                if (mViewPager.getCurrentItem()<mViewPager.getAdapter().getCount()-1) onItemClick.call(mViewPager.getCurrentItem()+1);
                            }else {
                                onItemClick.call(mViewPager.getCurrentItem());
                            }

                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isLoop =true;
                        break;
                }

                // Returning false leaves the event to the pager's own handling, so swipes still
                // page normally.
                return false;
            }
        });
    }


    /**
     * With looping on, an empty list stays empty and a single item is copied five times. Longer
     * lists get their last two items prepended and their first two appended, so A,B,C becomes
     * B,C,A,B,C,A,B. Without looping the list is copied unchanged.
     */
    private List<T> getLoopDataList(List<T> stringList) {
        List<T> loopdataList = new ArrayList<>();
        if (loopable) {
            if (stringList.size() == 0) {
                return loopdataList;
            } else if (stringList.size() == 1) {
                for (int i = 0; i < 5; i++) {
                    loopdataList.add(stringList.get(0));
                }
            } else {
                loopdataList.add(stringList.get(stringList.size() - 2));
                loopdataList.add(stringList.get(stringList.size() - 1));
                loopdataList.addAll(stringList);
                loopdataList.add(stringList.get(0));
                loopdataList.add(stringList.get(1));
            }
        } else {
            loopdataList.addAll(stringList);
        }
        return loopdataList;
    }

    public void setLoopable(boolean loopable) {
        this.loopable = loopable;
    }


    /**
     * The callback runs only when the pager was found in the layout; otherwise nothing happens.
     */
    public void getViewPager(@NonNull Action1<ViewPager> action1) {
        if (mViewPager != null) {
            action1.call(mViewPager);
        }
    }

    /**
     * Called once per padded entry with the newly inflated page view and its data, so each copy of
     * the same item is filled separately.
     */
    public interface OnSetViewData<T> {
        void OnSet(View view, T data);
    }

    public class ScalePageTransformer implements ViewPager.PageTransformer {
        public static final float MAX_SCALE = 1.1f;

        public static final float MIN_SCALE = 0.9f;
        public static final float MIN_ALPHA = 1f;


        @Override
        public void transformPage(View page, float position) {
            // Offsets beyond one page width are clamped, so distant pages get the same size as
            // direct neighbours.
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }


            // tempScale equals 1 minus the absolute offset: 1 at the centre and 0 one page away.
            float tempScale = position < 0 ? 1 + position : 1 - position;

            float slope = (MAX_SCALE - MIN_SCALE);
            // Scale runs linearly from 0.9 one page away to 1.1 at the centre. A page at offset
            // 0.5 gets 0.9 + 0.5 × 0.2 = 1.0.
            float scaleValue = MIN_SCALE + tempScale * slope;
            float slopeValue = 0;
            // Because the slope is zero, alpha stays at MIN_ALPHA (1) for every offset, so pages
            // are never faded.
            float alphaValue = MIN_ALPHA + tempScale * slopeValue;
            page.setScaleY(scaleValue);
            page.setScaleX(scaleValue);
            page.setAlpha(alphaValue);


        }
    }

}
