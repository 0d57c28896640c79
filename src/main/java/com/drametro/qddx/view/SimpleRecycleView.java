package com.drametro.qddx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that pages by itself: it asks its load listener for the first page once it is
 * shown, and for the next page when the user scrolls to the end while more data is expected. The
 * owner reports each load with onLoading and then hasMoreData or noMoreData. While loading the
 * list writes "正在加载..." at its bottom; once loaded and the check method says it holds nothing,
 * it writes "暂无数据" in its middle.
 */
public class SimpleRecycleView extends RecyclerView {

    public interface OnLoadListener {
        void onLoad();
    }

    public interface CheckDataMethod {
        boolean isEmpty();
    }

    private OnLoadListener loadListener;
    private CheckDataMethod checkDataMethod;
    private boolean loading;
    private boolean hasMore = true;
    private boolean firstLoadAsked;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleRecycleView(Context context) {
        this(context, null);
    }

    public SimpleRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) requestLoad();
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
        if (isAttachedToWindow()) askFirstLoad();
    }

    public void setCheckDataMethod(CheckDataMethod method) {
        this.checkDataMethod = method;
    }

    public void onLoading() {
        loading = true;
        invalidate();
    }

    public void hasMoreData() {
        loading = false;
        hasMore = true;
        invalidate();
    }

    public void noMoreData() {
        loading = false;
        hasMore = false;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        askFirstLoad();
    }

    private void askFirstLoad() {
        if (!firstLoadAsked && loadListener != null) {
            firstLoadAsked = true;
            post(() -> loadListener.onLoad());
        }
    }

    private void requestLoad() {
        if (!loading && hasMore && loadListener != null) loadListener.onLoad();
    }

    @Override
    public void draw(Canvas canvas) {
        // drawn after the rows, so the status text stays on top of them
        super.draw(canvas);
        if (loading) {
            canvas.drawText("正在加载...", getWidth() / 2f, getHeight() - textPaint.getFontSpacing(), textPaint);
        } else if (firstLoadAsked && checkDataMethod != null && checkDataMethod.isEmpty()) {
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, textPaint);
        }
    }
}
