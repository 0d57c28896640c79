/*
 * Connects AddressListActivity to its layout. The constructor stores mJXListView and routes clicks
 * on mCreateAddressBtn to target.onClick. unbind clears the field, detaches the listener and
 * refuses a second call.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View view2131296388;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // Searches the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws IllegalStateException, quoting the text "field 'mJXListView'", when the id
    // is missing from source or the view is not a JXListView.
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
    // The button is not kept on the activity; only its listener is set, and onClick tells views
    // apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.mCreateAddressBtn, "method 'onClick'");
    view2131296388 = view;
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
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;

    // view2131296388 holds the button only so that this listener can be removed here.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
  }
}
