/*
 * Binds the seeker-side map screen's avatar, name, count, time and complete-button fields on top
 * of the parent binding, and forwards clicks on the complete and send-message views to the
 * activity's onClick. Every lookup is optional, so a layout without one of these views leaves its
 * field null and gets no listener. The constructor runs the parent binding first, and unbind
 * clears this class's fields and listeners before the parent's. unbind may run only once per
 * constructed binding; a second call throws.
 */
package com.drametro.qddx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class SeekerHelpingMapActivity_ViewBinding extends HelpingMapActivity_ViewBinding {
  private SeekerHelpingMapActivity target;

  private View view2131296671;

  private View view2131296986;

  @UiThread
  public SeekerHelpingMapActivity_ViewBinding(SeekerHelpingMapActivity target) {
    // The window's decor view is used as the search root, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeekerHelpingMapActivity_ViewBinding(final SeekerHelpingMapActivity target, View source) {
    // The parent binding fills its own fields on the same target before the fields below are set.
    super(target, source);

    this.target = target;

    View view;
    // Optional lookups return null instead of failing when the layout lacks the view.
    target.mAvatarImg = Utils.findOptionalViewAsType(source, R.id.mAvatarImg, "field 'mAvatarImg'", ImageView.class);
    target.mHelperName = Utils.findOptionalViewAsType(source, R.id.mHelperName, "field 'mHelperName'", TextView.class);
    target.mHeartCount = Utils.findOptionalViewAsType(source, R.id.mHeartCount, "field 'mHeartCount'", TextView.class);
    target.mRespondCount = Utils.findOptionalViewAsType(source, R.id.mRespondCount, "field 'mRespondCount'", TextView.class);
    target.mTimeText = Utils.findOptionalViewAsType(source, R.id.mTimeText, "field 'mTimeText'", TextView.class);
    view = source.findViewById(R.id.mCompleteBtn);
    target.mCompleteBtn = Utils.castView(view, R.id.mCompleteBtn, "field 'mCompleteBtn'", TextView.class);
    // The listener is attached and the view remembered only when it exists, which is why unbind
    // checks these fields for null.
    if (view != null) {
      view2131296671 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The send-message view has no field on the activity; only its click is routed.
    view = source.findViewById(R.id.mSendMsg);
    if (view != null) {
      view2131296986 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SeekerHelpingMapActivity target = this.target;
    // Clearing target first makes a repeated unbind hit this throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.mHelperName = null;
    target.mHeartCount = null;
    target.mRespondCount = null;
    target.mTimeText = null;
    target.mCompleteBtn = null;

    // These views are optional, so either remembered reference may be null here.
    if (view2131296671 != null) {
      view2131296671.setOnClickListener(null);
      view2131296671 = null;
    }
    if (view2131296986 != null) {
      view2131296986.setOnClickListener(null);
      view2131296986 = null;
    }

    // The parent's fields and listeners are released last, reversing the constructor's order.
    super.unbind();
  }
}
