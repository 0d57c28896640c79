/*
 * Adds pull-to-refresh and load-more to a ListView by driving two extra rows from onTouchEvent.
 * The header is a container whose layout height follows the drag, reduced by OFFSET_RADIO. Letting
 * go above the content height calls startRefresh, which holds the header open and calls onRefresh
 * until stopRefresh closes it. At the end of the list, an upward drag builds up in
 * mPullUpDistance; letting go beyond mLoadMoreDistance, or tapping the footer, calls
 * startLoadMore. mPullRefreshing and mPullLoading keep each action from starting twice before its
 * stop call.
 */
package com.drametro.itravel.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header and a load-more footer. The header is the list's first
 * header view, so item positions reported to the click listeners are one more than the data index.
 * Pulling the header past its full height and letting go starts a refresh; pulling up at the end
 * of the list, or tapping the footer, loads more. The owner ends either with stopRefresh or
 * stopLoadMore.
 */
public class JXListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Drag distance is divided by this, so the header follows the finger with some resistance. */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * May be null; the start methods then change the UI state without telling anyone.
     */
    private IXListViewListener mListener;
    private final LinearLayout mHeaderContainer;
    private final View mHeaderContent;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final ProgressBar mHeaderProgress;
    /**
     * The header content's height, 60 dp; the pull must go beyond it to start a refresh.
     */
    private final int mHeaderHeight;
    private final LinearLayout mFooterView;
    private final View mFooterContent;
    private final TextView mFooterHint;
    private final ProgressBar mFooterProgress;
    /**
     * The upward drag, already divided by OFFSET_RADIO, that must be passed before letting go
     * loads more; 50 dp.
     */
    private final int mLoadMoreDistance;

    private boolean mEnablePullRefresh = true;
    /**
     * Off by default, so the footer stays hidden and load-more cannot start until
     * setPullLoadEnable(true) is called.
     */
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mFooterAdded;
    /**
     * -1 means no drag is being tracked; it is set back to -1 when a gesture ends.
     */
    private float mLastY = -1;
    private float mPullUpDistance;

    public JXListView(Context context) {
        this(context, null);
    }

    public JXListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public JXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float dp = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * dp);
        mLoadMoreDistance = (int) (50 * dp);

        // header: a container whose height follows the pull, holding content of fixed height
        LinearLayout header = new LinearLayout(context);
        mHeaderContainer = new LinearLayout(context);
        // Gravity BOTTOM keeps the content at the container's bottom edge, so the content slides
        // into view from above as the container grows.
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        // Starting at height 0 keeps the header hidden until a pull opens it.
        header.addView(mHeaderContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        content.addView(mHeaderProgress, new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding((int) (10 * dp), 0, 0, 0);
        mHeaderHint = newText(context, "下拉刷新", 14);
        mHeaderTime = newText(context, "", 12);
        texts.addView(mHeaderHint);
        texts.addView(mHeaderTime);
        content.addView(texts);
        mHeaderContent = content;
        mHeaderContainer.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        // Not selectable, so it cannot be clicked as an item, but it still takes position 0.
        addHeaderView(header, null, false);

        // footer: hint and spinner, shown while pull-load is enabled
        mFooterView = new LinearLayout(context);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setVisibility(View.GONE);
        footer.addView(mFooterProgress, new LinearLayout.LayoutParams((int) (20 * dp), (int) (20 * dp)));
        mFooterHint = newText(context, "查看更多", 14);
        mFooterHint.setPadding((int) (8 * dp), 0, 0, 0);
        footer.addView(mFooterHint);
        // A tap goes through the same check as a pull, so it does nothing while load-more is
        // disabled or already running.
        footer.setOnClickListener(v -> startLoadMore());
        mFooterContent = footer;
        mFooterContent.setVisibility(View.GONE);
        mFooterView.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView newText(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.GRAY);
        return view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, as the last row, before the first adapter is set.
        if (!mFooterAdded) {
            // The flag stops a later setAdapter call from adding the footer a second time.
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE rather than GONE, so the content keeps its fixed size inside the container.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Disabling also drops a running load, so a later enable starts from the idle state.
        if (!enable) mPullLoading = false;
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Sets the hint and spinner to match mPullLoading.
        setFooterState(false);
    }

    public void stopRefresh() {
        // The check stops a stray call while idle from closing a header the user is pulling.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderHint.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(false);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(String.format("上次更新：%s", time));
    }

    private int getHeaderHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        // Kept at 0 or more, because an upward drag subtracts from the height.
        lp.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(lp);
    }

    private void setFooterState(boolean ready) {
        // mPullLoading decides first; ready only chooses between the two idle hints.
        mFooterProgress.setVisibility(mPullLoading ? View.VISIBLE : View.GONE);
        mFooterHint.setText(mPullLoading ? "正在加载..." : (ready ? "松开载入更多" : "查看更多"));
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderHint.setText("正在刷新...");
        // Holds the header at exactly its content height while the refresh runs.
        setHeaderHeight(mHeaderHeight);
        if (mListener != null) mListener.onRefresh();
    }

    private void startLoadMore() {
        // Prevents a second onLoadMore before stopLoadMore is called.
        if (!mEnablePullLoad || mPullLoading) return;
        mPullLoading = true;
        setFooterState(false);
        if (mListener != null) mListener.onLoadMore();
    }

    private boolean atEnd() {
        // getAdapter returns the wrapper that also counts the header and footer rows, so the end
        // is reached when the footer row is visible.
        return getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event after a gesture ends has no starting point; taking the current one makes
        // the first delta 0.
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUpDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates, so the delta is not thrown off by the list moving under
                // the finger.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pull-down works only while the top row is visible and the header is already open
                // or the finger moves down, so pushing up closes an open header before the list
                // scrolls.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // For example, an 18 px finger move adds 10 px of header.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list at the top while the header grows.
                    setSelection(0);
                } else if (mEnablePullLoad && !mPullLoading && atEnd() && (mPullUpDistance > 0 || deltaY < 0)) {
                    // Moving up gives a negative delta, so subtracting it adds to the distance;
                    // for example, −90 px adds 50 px. The distance never goes below 0.
                    mPullUpDistance = Math.max(0, mPullUpDistance - deltaY / OFFSET_RADIO);
                    // The hint changes to the let-go text once the distance passes
                    // mLoadMoreDistance.
                    setFooterState(mPullUpDistance > mLoadMoreDistance);
                }
                break;
            // Up, cancel and any other action end the gesture.
            default:
                mLastY = -1;
                // A refresh in progress keeps its header. Otherwise an open header either starts a
                // refresh or snaps shut.
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    if (mEnablePullRefresh && getHeaderHeight() > mHeaderHeight) startRefresh();
                    else setHeaderHeight(0);
                }
                // mPullUpDistance grows only while load-more is enabled, and startLoadMore checks
                // again before loading.
                if (mPullUpDistance > mLoadMoreDistance) startLoadMore();
                else if (!mPullLoading) setFooterState(false);
                mPullUpDistance = 0;
                break;
        }
        // The list still handles every event, so normal scrolling and item clicks work alongside
        // the pull.
        return super.onTouchEvent(ev);
    }
}
