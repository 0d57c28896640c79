/*
 * Connects GroupDetailActivity's nine annotated view fields to views in its layout and wires the
 * group members button to the activity's no-argument onClick. Every lookup is required, so a
 * missing id or a wrong view type fails while this object is being built. The button is kept only
 * in a local field so that unbind can remove its listener. unbind clears all nine activity fields
 * and that listener, and may be called only once.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.CircularImage;
import com.drametro.itravel.widget.CircularImageView;
import com.drametro.qddx.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  private View view2131296483;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // The single-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupTag = Utils.findRequiredViewAsType(source, R.id.group_tag, "field 'groupTag'", TextView.class);
    // The owner avatar must be a CircularImage, while the member avatars must be
    // CircularImageView. Each cast checks its own type.
    target.groupOwnerAvatar = Utils.findRequiredViewAsType(source, R.id.group_owner_avatar, "field 'groupOwnerAvatar'", CircularImage.class);
    target.groupOwnerName = Utils.findRequiredViewAsType(source, R.id.group_owner_name, "field 'groupOwnerName'", TextView.class);
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'groupDesc'", TextView.class);
    target.memberAvatar1 = Utils.findRequiredViewAsType(source, R.id.member_avatar1, "field 'memberAvatar1'", CircularImageView.class);
    target.memberAvatar2 = Utils.findRequiredViewAsType(source, R.id.member_avatar2, "field 'memberAvatar2'", CircularImageView.class);
    target.memberAvatar3 = Utils.findRequiredViewAsType(source, R.id.member_avatar3, "field 'memberAvatar3'", CircularImageView.class);
    target.groupCreateTime = Utils.findRequiredViewAsType(source, R.id.group_create_time, "field 'groupCreateTime'", TextView.class);
    // This button gets no field on the activity. Its click is forwarded without the view.
    view = Utils.findRequiredView(source, R.id.group_members_btn, "method 'onClick'");
    view2131296483 = view;
    // The debouncing listener filters repeated rapid clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
    target.groupTag = null;
    target.groupOwnerAvatar = null;
    target.groupOwnerName = null;
    target.groupDesc = null;
    target.memberAvatar1 = null;
    target.memberAvatar2 = null;
    target.memberAvatar3 = null;
    target.groupCreateTime = null;

    // The listener is removed so the button no longer reaches the released activity.
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
  }
}
