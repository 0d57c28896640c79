// Stand-in for the banner library (1.4 API): a tap on the banner's page at a position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
