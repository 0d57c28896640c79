package com.drametro.itravel.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.drametro.itravel.application.ActivitiesStack;
import com.drametro.qddx.ui.HPTBaseActivity;

/**
 * Base of the screens that set their own whole layout. setContentView(int) binds the ButterKnife
 * fields and then calls onInit, so onInit can use the views. The stack entry, the "userLogin"
 * preferences (mSpUtil) and the loading HUD come from HPTBaseActivity.
 */
public abstract class BaseActivity extends HPTBaseActivity {

    /**
     * False while HPTBaseActivity.onCreate sets its frame, which is not a subclass layout.
     */
    private boolean created;
    private ProgressDialog sweetProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (created) {
            ButterKnife.bind(this);
            onInit();
        }
    }

    /**
     * Runs after the subclass layout is set and bound.
     */
    protected abstract void onInit();

    @Override
    public void initView() {
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * A progress dialog with its own message; cancelable lets Back close it.
     */
    public void showSweetProgress(String msg, boolean cancelable) {
        if (sweetProgress == null) {
            sweetProgress = new ProgressDialog(this);
        }
        sweetProgress.setMessage(msg);
        sweetProgress.setCancelable(cancelable);
        if (!sweetProgress.isShowing()) {
            sweetProgress.show();
        }
    }

    public void hidingSweetProgress() {
        if (sweetProgress != null && sweetProgress.isShowing()) {
            sweetProgress.dismiss();
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onDestroy() {
        hidingSweetProgress();
        hideLoading();
        ActivitiesStack.getInstance().remove(this);
        super.onDestroy();
    }
}
