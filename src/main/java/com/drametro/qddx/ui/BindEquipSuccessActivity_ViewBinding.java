/*
 * Links the activity's mSetBtn view to target.onClick through a debouncing click listener. The
 * lookup runs against the given root view, so the layout must already be set when this is
 * constructed. unbind clears the listener and drops both references so the activity can be
 * released.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/**
 * 绑定设备成功页面
 */
public class BindEquipSuccessActivity_ViewBinding implements Unbinder
{
    private BindEquipSuccessActivity target;

    private View mSetBtnView;

    @UiThread
    public BindEquipSuccessActivity_ViewBinding(BindEquipSuccessActivity target)
    {
        // Searches the window's decor view, which holds the whole content layout of the activity.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public BindEquipSuccessActivity_ViewBinding(final BindEquipSuccessActivity target,View source)
    {
        this.target = target;
        View view;

        view = Utils.findRequiredView(source,R.id.mSetBtn,"method 'onClick'");
        mSetBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // A second unbind is an error rather than a silent no-op, because the target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener stops later clicks from reaching an activity whose bindings are
        // gone.
        mSetBtnView.setOnClickListener(null);
        this.mSetBtnView = null;
    }
}
