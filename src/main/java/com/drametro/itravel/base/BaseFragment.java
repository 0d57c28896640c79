package com.drametro.itravel.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.widget.loadingview.SVProgressHUD;

/**
 * Base of the tab fragments: the "userLogin" preferences (ready from onAttach, so before
 * onCreateView) and the loading HUD.
 */
public class BaseFragment extends Fragment {

    protected SharePreferenceUtil mSpUtil;
    private SVProgressHUD mSVProgressHUD;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mSpUtil = new SharePreferenceUtil(context, "userLogin");
    }

    /**
     * isTransParent selects the clear mask, otherwise the gradient one.
     */
    public void showLoading(boolean isTransParent) {
        if (getActivity() == null) {
            return;
        }
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(getActivity());
        }
        mSVProgressHUD.showWithStatus("请稍后...", isTransParent
                ? SVProgressHUD.SVProgressHUDMaskType.Clear : SVProgressHUD.SVProgressHUDMaskType.Gradient);
    }

    public void hideLoading() {
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismissImmediately();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }
}
