/*
 * Connects CommentListActivity to its layout. The constructor stores the list and the comment
 * EditText, and routes clicks on left_finish and comment_send to target.onClick. unbind reverses
 * this and may run only once.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  private View view2131296309;

  private View view2131296298;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Uses the decor view as root, so the layout has to be set on the activity first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // The field name and the id differ: jxListView is looked up under R.id.listview. Renaming
    // either one on its own makes this lookup throw.
    target.jxListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'jxListView'", JXListView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    // left_finish and comment_send are kept only for their listeners, not as fields, so onClick
    // has to identify them by id.
    view = Utils.findRequiredView(source, R.id.left_finish, "method 'onClick'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_send, "method 'onClick'");
    view2131296298 = view;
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
    CommentListActivity target = this.target;
    // Guards against a double unbind, which would otherwise dereference a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jxListView = null;
    target.commentEdit = null;

    // Both listeners are detached through the stored views, since the activity keeps no field for
    // either button.
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
  }
}
