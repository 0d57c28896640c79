package com.drametro.itravel.base;

/**
 * A fragment of a ViewPager that loads only when shown. isVisible follows setUserVisibleHint, and
 * lazyLoad is called each time the page becomes visible; subclasses also call it once their view
 * is ready and load when both hold.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    public void showLoading() {
        showLoading(false);
    }
}
