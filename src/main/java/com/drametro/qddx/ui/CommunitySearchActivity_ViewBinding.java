/*
 * Connects CommunitySearchActivity to its layout by looking up five views by id and assigning them
 * to the activity's fields. It also wires the cancel button's click to the activity's onClick.
 * unbind reverses both steps and may be called only once per binding.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;

public class CommunitySearchActivity_ViewBinding implements Unbinder {
  private CommunitySearchActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on the cancel button.
   */
  private View cancelBtnView;

  @UiThread
  public CommunitySearchActivity_ViewBinding(CommunitySearchActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunitySearchActivity_ViewBinding(final CommunitySearchActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view throws here, and the message names both the field and the method, because
    // this view also gets a click handler.
    view = Utils.findRequiredView(source, R.id.mCancelBtn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.mCancelBtn, "field 'mCancelBtn'", TextView.class);
    cancelBtnView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.mSearchEdit, "field 'mSearchEdit'", EditText.class);
    target.mRecommendList = Utils.findRequiredViewAsType(source, R.id.mRecommendList, "field 'mRecommendList'", MyListView.class);
    target.mCommunityList = Utils.findRequiredViewAsType(source, R.id.mCommunityList, "field 'mCommunityList'", MyListView.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.mResultLayout, "field 'mResultLayout'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitySearchActivity target = this.target;
    // target doubles as the bound flag: it is nulled right away, so a second unbind call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mSearchEdit = null;
    target.mRecommendList = null;
    target.mCommunityList = null;
    target.mResultLayout = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
