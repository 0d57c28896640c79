/*
 * Connects the route-point selection screen's views to the activity's fields and routes its events
 * to the activity's handlers. Every lookup is required, so the constructor fails as soon as any
 * listed view is missing from the layout. Four views are kept in private fields so unbind can
 * detach what was attached: the confirm text and delete button call onViewClick, the save button
 * calls onClick, and the edit text's editor actions go to onEditorAction. unbind nulls each field
 * and listener once and throws if called again.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;
import com.drametro.qddx.view.SimpleTimeSetterView;

public class SelectDeviceRoutePointActivity_ViewBinding implements Unbinder {
  private SelectDeviceRoutePointActivity target;

  private View view2131296673;

  private View view2131296708;

  private View view2131296970;

  private View view2131296690;

  /**
   * Uses the activity's decor view so the whole window's layout is searched.
   */
  @UiThread
  public SelectDeviceRoutePointActivity_ViewBinding(SelectDeviceRoutePointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeviceRoutePointActivity_ViewBinding(final SelectDeviceRoutePointActivity target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field assignment and the click listener, and its message
    // names both uses for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.mConfirmPointText, "field 'mConfirmPointText' and method 'onViewClick'");
    target.mConfirmPointText = Utils.castView(view, R.id.mConfirmPointText, "field 'mConfirmPointText'", TextView.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLocationMarker = Utils.findRequiredViewAsType(source, R.id.mLocationMarker, "field 'mLocationMarker'", ImageView.class);
    target.mLocationMarkerText = Utils.findRequiredViewAsType(source, R.id.mLocationMarkerText, "field 'mLocationMarkerText'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.mSearchBar, "field 'mSearchBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mEditText, "field 'mEditText' and method 'onEditorAction'");
    target.mEditText = Utils.castView(view, R.id.mEditText, "field 'mEditText'", EditText.class);
    view2131296708 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.mPointCard = Utils.findRequiredViewAsType(source, R.id.mPointCard, "field 'mPointCard'", CardView.class);
    target.mSaveCard = Utils.findRequiredViewAsType(source, R.id.mSaveCard, "field 'mSaveCard'", CardView.class);
    target.mSelectText = Utils.findRequiredViewAsType(source, R.id.mSelectText, "field 'mSelectText'", TextView.class);
    target.mDeviceRecycleView = Utils.findRequiredViewAsType(source, R.id.mDeviceRecycleView, "field 'mDeviceRecycleView'", RecyclerView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.mNameEdit, "field 'mNameEdit'", EditText.class);
    target.mTimeSetter = Utils.findRequiredViewAsType(source, R.id.mTimeSetter, "field 'mTimeSetter'", SimpleTimeSetterView.class);
    // The save button is only looked up to attach a click handler; the activity holds no field for
    // it.
    view = Utils.findRequiredView(source, R.id.mSaveBtn, "method 'onClick'");
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete button shares onViewClick with the confirm text, so that handler must tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.mDeleteBtn, "method 'onViewClick'");
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * CallSuper requires any overriding subclass to call this implementation so these views are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceRoutePointActivity target = this.target;
    // A null target means unbind already ran; failing here keeps a second call from touching
    // listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmPointText = null;
    target.mLocationMarker = null;
    target.mLocationMarkerText = null;
    target.mRecycleView = null;
    target.mSearchBar = null;
    target.mEditText = null;
    target.mPointCard = null;
    target.mSaveCard = null;
    target.mSelectText = null;
    target.mDeviceRecycleView = null;
    target.mNameEdit = null;
    target.mTimeSetter = null;

    // No null checks are needed because the constructor either assigned all four references or
    // threw before returning.
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    ((TextView) view2131296708).setOnEditorActionListener(null);
    view2131296708 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
  }
}
