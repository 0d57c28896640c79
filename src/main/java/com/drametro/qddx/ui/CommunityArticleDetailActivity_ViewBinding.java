/*
 * Connects CommunityArticleDetailActivity to its layout. The constructor stores six views and
 * sends clicks from four (like, comment, collection, share) to the same target.onClick. unbind
 * nulls the six fields, detaches the four listeners and throws if called again.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class CommunityArticleDetailActivity_ViewBinding implements Unbinder {
  private CommunityArticleDetailActivity target;

  private View view2131296512;

  private View view2131296373;

  private View view2131296369;

  private View view2131296660;

  @UiThread
  public CommunityArticleDetailActivity_ViewBinding(CommunityArticleDetailActivity target) {
    // The decor view is the search root, so the activity's layout must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityArticleDetailActivity_ViewBinding(final CommunityArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    // These four views are only stored. Any one missing from source or of the wrong type makes the
    // constructor throw before a listener is set.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mAdvertImg = Utils.findRequiredViewAsType(source, R.id.mAdvertImg, "field 'mAdvertImg'", ImageView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.mCommentCount, "field 'mCommentCount'", TextView.class);
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.mCommentList, "field 'mCommentList'", MyListView.class);
    // mLikeBtn is both stored and clickable: it is found once, cast to ImageView, and then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.mLikeBtn, "field 'mLikeBtn' and method 'onClick'");
    target.mLikeBtn = Utils.castView(view, R.id.mLikeBtn, "field 'mLikeBtn'", ImageView.class);
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The collection icon is stored under mCollectionImg, while clicks are taken from the separate
    // mCollectionBtn view below. Changing the icon therefore does not move the click area.
    target.mCollectionImg = Utils.findRequiredViewAsType(source, R.id.mCollectionImg, "field 'mCollectionImg'", ImageView.class);
    // The comment, collection and share buttons are not stored on the activity. Each is kept in
    // its own view field only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.mCommentBtn, "method 'onClick'");
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCollectionBtn, "method 'onClick'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareBtn, "method 'onClick'");
    view2131296660 = view;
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
    CommunityArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on a second unbind throws.
    this.target = null;

    // All six fields are nulled, so code in the activity that runs after unbind sees null views.
    target.mWebView = null;
    target.mAdvertImg = null;
    target.mCommentCount = null;
    target.mCommentList = null;
    target.mLikeBtn = null;
    target.mCollectionImg = null;

    // Each of the four stored views loses its listener, and the stored reference is then dropped.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
  }
}
