/*
 * Connects GaodeSearchPlaceActivity's annotated fields and handlers to views in its layout. It
 * looks up four required views by id, assigns them to the activity's fields, and installs
 * listeners that forward editor actions and clicks to onEditorAction and onViewClick. The three
 * views that carry listeners are also kept in fields, so that unbind can detach the listeners and
 * drop every reference. unbind may be called only once.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class GaodeSearchPlaceActivity_ViewBinding implements Unbinder {
  private GaodeSearchPlaceActivity target;

  private View view2131296708;

  private View view2131296690;

  private View view2131296639;

  @UiThread
  public GaodeSearchPlaceActivity_ViewBinding(GaodeSearchPlaceActivity target) {
    // The single-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaodeSearchPlaceActivity_ViewBinding(final GaodeSearchPlaceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description text is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.mEditText, "field 'mEditText' and method 'onEditorAction'");
    // castView checks that the view really is an EditText before assigning it.
    target.mEditText = Utils.castView(view, R.id.mEditText, "field 'mEditText'", EditText.class);
    view2131296708 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDeleteBtn, "field 'mDeleteBtn' and method 'onViewClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.mDeleteBtn, "field 'mDeleteBtn'", ImageView.class);
    view2131296690 = view;
    // The debouncing listener filters repeated rapid clicks. mDeleteBtn and mCancelText share
    // onViewClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCancelText, "field 'mCancelText' and method 'onViewClick'");
    target.mCancelText = Utils.castView(view, R.id.mCancelText, "field 'mCancelText'", TextView.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaodeSearchPlaceActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mDeleteBtn = null;
    target.mCancelText = null;
    target.mRecycleView = null;

    ((TextView) view2131296708).setOnEditorActionListener(null);
    view2131296708 = null;
    // The listeners are removed so these views can no longer call into the released activity.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
  }
}
