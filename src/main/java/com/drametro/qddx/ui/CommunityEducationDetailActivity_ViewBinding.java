/*
 * Connects the activity's annotated fields and click handler to the views of its layout. Each view
 * is looked up by id in a source view, which by default is the activity window's decor view, and
 * stored in the activity's field. The like, collection and comment buttons also get a
 * DebouncingOnClickListener that forwards to the activity's single onClick. unbind reverses this
 * by nulling the fields and listeners.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.MyGridView;
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;

public class CommunityEducationDetailActivity_ViewBinding implements Unbinder {
    private CommunityEducationDetailActivity target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * activity's fields have been cleared.
     */
    private View likeBtnView;
    private View collectionBtnView;
    private View commentBtnView;

    @UiThread
    public CommunityEducationDetailActivity_ViewBinding(CommunityEducationDetailActivity target) {
        // Uses the whole window as the search root, so every bound id must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityEducationDetailActivity_ViewBinding(final CommunityEducationDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has the wrong type; the
        // description string names the field in that error.
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.mUserAvatar, "field 'mUserAvatar'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", TextView.class);
        target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.mCreateTime, "field 'mCreateTime'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
        // The view is found once and then cast, so the same instance becomes both the field and
        // the view that gets the click listener.
        View view = Utils.findRequiredView(source, R.id.mLikeBtn, "field 'mLikeBtn' and method 'onClick'");
        target.mLikeBtn = Utils.castView(view, R.id.mLikeBtn, "field 'mLikeBtn'", ImageView.class);
        likeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCollectionImg = Utils.findRequiredViewAsType(source, R.id.mCollectionImg, "field 'mCollectionImg'", ImageView.class);
        target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.mCommentCount, "field 'mCommentCount'", TextView.class);
        target.mCommentList = Utils.findRequiredViewAsType(source, R.id.mCommentList, "field 'mCommentList'", MyListView.class);
        view = Utils.findRequiredView(source, R.id.mCollectionBtn, "field 'mCollectionBtn' and method 'onClick'");
        target.mCollectionBtn = Utils.castView(view, R.id.mCollectionBtn, "field 'mCollectionBtn'", RelativeLayout.class);
        collectionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mCommentBtn, "field 'mCommentBtn' and method 'onClick'");
        target.mCommentBtn = Utils.castView(view, R.id.mCommentBtn, "field 'mCommentBtn'", TextView.class);
        commentBtnView = view;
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
        CommunityEducationDetailActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing, because target is
        // nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserAvatar = null;
        target.mUserName = null;
        target.mContent = null;
        target.mCreateTime = null;
        target.mGridView = null;
        target.mLikeBtn = null;
        target.mCollectionImg = null;
        target.mCommentCount = null;
        target.mCommentList = null;
        target.mCollectionBtn = null;
        target.mCommentBtn = null;

        // Removing the listeners drops the views' references to the activity held through the
        // click callbacks.
        likeBtnView.setOnClickListener(null);
        likeBtnView = null;
        collectionBtnView.setOnClickListener(null);
        collectionBtnView = null;
        commentBtnView.setOnClickListener(null);
        commentBtnView = null;
    }
}
