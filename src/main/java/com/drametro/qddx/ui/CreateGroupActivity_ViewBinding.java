/*
 * Connects CreateGroupActivity's group-name field and device-name label to the layout and forwards
 * clicks on mCreateBtn to onClick, which creates the group. unbind clears both fields and the
 * button listener, and throws on a second call.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
    private CreateGroupActivity target;

    private View mCreateBtnView;

    @UiThread
    public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateGroupActivity_ViewBinding(CreateGroupActivity target, View source) {
        this.target = target;

        target.mGroupName = Utils.findRequiredViewAsType(source, R.id.mGroupName, "field 'mGroupName'", EditText.class);
        target.mEquipName = Utils.findRequiredViewAsType(source, R.id.mEquipName, "field 'mEquipName'", TextView.class);
        View view;
        // The button has no field on the activity, so its view is kept here for unbind to detach
        // the listener.
        view = Utils.findRequiredView(source, R.id.mCreateBtn, "method 'onClick'");
        mCreateBtnView = view;
        // Clicks that arrive before the main thread has run again after an earlier one are
        // ignored; the rest reach onClick with the button itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupName = null;
        target.mEquipName = null;

        mCreateBtnView.setOnClickListener(null);
        mCreateBtnView = null;
    }
}
