/*
 * Connects BindEquipActivity to its layout. The constructor stores mEquipCode, mZxingBtn and
 * mConnectBtn, and sends clicks on both buttons to one target.onClick. unbind nulls the three
 * fields and detaches the two listeners, in that order, and throws if called again.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class BindEquipActivity_ViewBinding implements Unbinder {
  private BindEquipActivity target;

  private View view2131296752;

  private View view2131296385;

  @UiThread
  public BindEquipActivity_ViewBinding(BindEquipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEquipActivity_ViewBinding(final BindEquipActivity target, View source) {
    this.target = target;

    View view;
    // Throws when mEquipCode is missing from source or is not an EditText.
    target.mEquipCode = Utils.findRequiredViewAsType(source, R.id.mEquipCode, "field 'mEquipCode'", EditText.class);
    // This view serves as both a field and a click source, so it is found once and then cast; the
    // description string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.mZxingBtn, "field 'mZxingBtn' and method 'onClick'");
    // castView throws if the view found is not an ImageView, before any listener is attached.
    target.mZxingBtn = Utils.castView(view, R.id.mZxingBtn, "field 'mZxingBtn'", ImageView.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the connect button. Both listeners call the same onClick, which must tell
    // the buttons apart by the View passed in.
    view = Utils.findRequiredView(source, R.id.mConnectBtn, "field 'mConnectBtn' and method 'onClick'");
    target.mConnectBtn = Utils.castView(view, R.id.mConnectBtn, "field 'mConnectBtn'", Button.class);
    view2131296385 = view;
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
    BindEquipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the throw above.
    this.target = null;

    target.mEquipCode = null;
    target.mZxingBtn = null;
    target.mConnectBtn = null;

    // The listeners are removed through the view2131296752 and view2131296385 references, because
    // the activity's own button fields are already null at this point.
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
  }
}
