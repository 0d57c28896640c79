/*
 * Binds a SearchLocationAdapter.LocationHolder to its two text views by id when constructed and
 * sets both fields back to null on unbind. A view that is missing or has the wrong type throws
 * during construction, and a second unbind throws IllegalStateException.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class SearchLocationAdapter$LocationHolder_ViewBinding implements Unbinder {
  private SearchLocationAdapter.LocationHolder target;

  @UiThread
  public SearchLocationAdapter$LocationHolder_ViewBinding(SearchLocationAdapter.LocationHolder target,
      View source) {
    this.target = target;

    target.mFirstText = Utils.findRequiredViewAsType(source, R.id.mFirstText, "field 'mFirstText'", TextView.class);
    target.mSecondText = Utils.findRequiredViewAsType(source, R.id.mSecondText, "field 'mSecondText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocationAdapter.LocationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the repeated-unbind check above work.
    this.target = null;

    target.mFirstText = null;
    target.mSecondText = null;
  }
}
