/*
 * Binds the article publishing screen. mSelectBtn is stored as an ImageView and is also clickable,
 * the mTitleEdit and mLinkEdit EditTexts are stored, and mCancelBtn and mPublishBtn are click
 * targets only. Every listener is debouncing and forwards to the activity's onClick. The binding
 * keeps the three clicked views so unbind can remove the listeners.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class PublishArticleActivity_ViewBinding implements Unbinder {
  private PublishArticleActivity target;

  /**
   * Holds the mSelectBtn view alongside the activity's own field, so its listener can still be
   * removed after that field is nulled.
   */
  private View view2131296648;

  private View view2131296353;

  private View view2131296596;

  @UiThread
  public PublishArticleActivity_ViewBinding(PublishArticleActivity target) {
    // Uses the decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishArticleActivity_ViewBinding(final PublishArticleActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException quoting this description, and castView throws the
    // same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.mSelectBtn, "field 'mSelectBtn' and method 'onClick'");
    target.mSelectBtn = Utils.castView(view, R.id.mSelectBtn, "field 'mSelectBtn'", ImageView.class);
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.mTitleEdit, "field 'mTitleEdit'", EditText.class);
    target.mLinkEdit = Utils.findRequiredViewAsType(source, R.id.mLinkEdit, "field 'mLinkEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mCancelBtn, "method 'onClick'");
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel, publish and select all reach onClick, which must branch on the view argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPublishBtn, "method 'onClick'");
    view2131296596 = view;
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
    PublishArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    // Clearing these lets the old views be collected even if the activity object is still
    // referenced.
    target.mSelectBtn = null;
    target.mTitleEdit = null;
    target.mLinkEdit = null;

    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
  }
}
