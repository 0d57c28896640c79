/*
 * Connects SimpleTimeSetterView to its inflated layout. The constructor fills the four time
 * TextViews and puts debounced click listeners on the start and end time areas, both routed to the
 * view's onClick. unbind undoes all of it. The two View fields keep the click targets so their
 * listeners can be removed later.
 */
package com.drametro.qddx.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class SimpleTimeSetterView_ViewBinding implements Unbinder {
  private SimpleTimeSetterView target;

  private View view2131297017;

  private View view2131296715;

  @UiThread
  public SimpleTimeSetterView_ViewBinding(SimpleTimeSetterView target) {
    // Using the target as the search root works because the layout was inflated into the view
    // itself.
    this(target, target);
  }

  @UiThread
  public SimpleTimeSetterView_ViewBinding(final SimpleTimeSetterView target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or has another type. The layout must therefore
    // contain all four TextViews and both click targets.
    target.mStartHour = Utils.findRequiredViewAsType(source, R.id.mStartHour, "field 'mStartHour'", TextView.class);
    target.mStartMin = Utils.findRequiredViewAsType(source, R.id.mStartMin, "field 'mStartMin'", TextView.class);
    target.mEndHour = Utils.findRequiredViewAsType(source, R.id.mEndHour, "field 'mEndHour'", TextView.class);
    target.mEndMin = Utils.findRequiredViewAsType(source, R.id.mEndMin, "field 'mEndMin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mStartTime, "method 'onClick'");
    view2131297017 = view;
    // The debouncing listener ignores a click that arrives immediately after another, so rapid
    // taps do not open several pickers at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEndTime, "method 'onClick'");
    view2131296715 = view;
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
    SimpleTimeSetterView target = this.target;
    // A second unbind fails here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartHour = null;
    target.mStartMin = null;
    target.mEndHour = null;
    target.mEndMin = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound target.
    view2131297017.setOnClickListener(null);
    view2131297017 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
  }
}
