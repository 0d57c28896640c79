/*
 * Binds ArgumentActivity's mWebView field to the view with id mWebView under the given root, or
 * under the activity's decor view by default, and nulls it on unbind.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class ArgumentActivity_ViewBinding implements Unbinder {
    private ArgumentActivity target;

    @UiThread
    public ArgumentActivity_ViewBinding(ArgumentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArgumentActivity_ViewBinding(ArgumentActivity target, View source) {
        this.target = target;

        // Throws an exception naming the field if the layout lacks this id or the view there is
        // not a WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArgumentActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
