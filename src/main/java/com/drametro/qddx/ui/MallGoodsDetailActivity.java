/*
 * Shows one shop product, identified by the id passed to start, and drives four POST requests
 * against it: the product details, pages of comments, adding it to the cart, and posting a comment
 * reply. getDetail fills the banner, text fields and embedded WebView through setDetailData, which
 * then requests comment page 1. mPage holds the number of the next comment page and is shared by
 * every comment request, which takes a page with mPage++ and gives it back on failure. The item
 * tapped in the comment list sets commentId, which onActivityResult later sends as the reply
 * target. The share button copies the loaded details into webShare, and shareMethod sends it to
 * the platform picked in the ShareUIPopu.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.CommentAdapter;
import com.drametro.qddx.bean.CommentBean;
import com.drametro.qddx.bean.GoodsDetailBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.view.GlideImageLoader;
import com.drametro.qddx.view.ShareUIPopu;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MallGoodsDetailActivity extends HPTBaseActivity implements ShareUIPopu.UMShareClickListener {

    /**
     * Intent extra key under which start passes the product id and initView reads it back.
     */
    private static final String GOODS_ID = "goods_id";

    @BindView(R.id.mBanner)
    Banner mBanner;

    @BindView(R.id.mCommentList)
    MyListView mCommentList;
    @BindView(R.id.mDetailBtn)
    TextView mDetailBtn;
    @BindView(R.id.mCommentBtn)
    TextView mCommentBtn;
    @BindView(R.id.mDetailLine)
    View mDetailLine;
    @BindView(R.id.mCommentLine)
    View mCommentLine;

    @BindView(R.id.mGoodsName)
    TextView mGoodsName;
    @BindView(R.id.mSellCount)
    TextView mSellCount;
    @BindView(R.id.mGoodsPrice)
    TextView mGoodsPrice;
    @BindView(R.id.mCommentCount)
    TextView mCommentCount;

    @BindView(R.id.mWebView)
    WebView mWebView;

    @BindView(R.id.mMessageTips)
    TextView mMessageTips;

    @BindView(R.id.mScrollView)
    ScrollView mScrollView;

    @BindView(R.id.mBtnLayout)
    RelativeLayout mBtnLayout;

    /**
     * Load-more row under the comment list; setListData removes it after a short page and adds it
     * back after a full one.
     */
    private RelativeLayout footerView;
    private LayoutInflater inflater;
    private String goodsId;
    /**
     * Number of the next comment page to request, not the page on screen. After a successful first
     * load it is 2, which setListData uses to tell page 1 from later pages.
     */
    private int mPage = 1;
    /**
     * Backing list for CommentAdapter; it is cleared and refilled on page 1 and only appended to
     * for later pages.
     */
    private List<CommentBean> items = new ArrayList<>();
    private CommentAdapter adapter;
    /**
     * Last details loaded by getDetail; it stays null until a successful response, and the share
     * button checks it.
     */
    private GoodsDetailBean mResponse;
    /**
     * Id of the comment last tapped in the list, used as reply_to_comment_id when a comment comes
     * back through onActivityResult.
     */
    private String commentId;
    /**
     * Comment total parsed from the details, raised by one after each successful post so the
     * header can be redrawn without a reload.
     */
    private int commentCount;
    /**
     * Share payload rebuilt on each share click and read by shareMethod for whichever platform the
     * popup reports.
     */
    private UMWeb webShare;

    /**
     * Only the id travels in the Intent; everything else is fetched over the network once the
     * screen is built.
     */
    public static void start(Activity context, String id) {
        context.startActivity(new Intent(context, MallGoodsDetailActivity.class)
                .putExtra(GOODS_ID, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_mall_goods_detail);
    }

    @Override
    public void initView() {
        hideAppBar();
        // Without an id no request can name the product, so an empty or missing extra closes the
        // screen before any view setup.
        goodsId = getIntent().getStringExtra(GOODS_ID);
        if (TextUtils.isEmpty(goodsId)) {
            finish();
            return;
        }
        inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the row takes its size from the ListView when it is added as
        // a footer.
        footerView = (RelativeLayout) inflater.inflate(R.layout.listview_footer_layout, null);
        // Added here, before setListData first calls setAdapter, so the list starts with the
        // footer in place.
        mCommentList.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the page mPage holds and then advances it; for example after the first
                // load mPage is 2, so a tap asks for page 2 and leaves mPage at 3.
                getCommentList(mPage++);
            }
        });
        mCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions map straight onto items because the list has no header views; the
                // footer row lies past the last item.
                commentId = items.get(position).getId();
                MallGoodsCommentActivity.start(MallGoodsDetailActivity.this);
            }
        });

        // Set up before getDetail because setDetailData loads the content URL into this WebView.
        initWebView();

        getDetail();
    }

    private void initWebView() {
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSavePassword(false);
        //设置是否开启DOM storage API功能
        setting.setDomStorageEnabled(true);
        //设置是否使用屏幕上的缩放机制
        setting.setDisplayZoomControls(false);
        //设置是否支持JS打开Window
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView是否支持使用屏幕控件或者手势进行缩放
        setting.setSupportZoom(true);
        //设置此属性，可任意比例缩放。大视图模式
        setting.setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        setting.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView, and returning true stops the
                // system from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                //证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Ends the loading state that setDetailData opens just before it loads the content
                // URL.
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });
    }

    private void getDetail() {
        // When offline nothing is sent and no loading indicator appears, so the screen keeps its
        // empty views.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("shop/shop/get_goods_detail")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("id", goodsId)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<GoodsDetailBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<GoodsDetailBean> response, int id) {
                            hideLoading();
                            // Only errcode "0" with a non-null data body counts as success; any
                            // other reply just closes the loading state and leaves the fields
                            // empty.
                            if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                                setDetailData(response.getData());
                            }
                        }
                    });
        }
    }

    private void setDetailData(GoodsDetailBean data) {
        mResponse = data;
        // Opens a second loading state for the web content right after onResponse closed the
        // first; it lasts until the page reports 100 percent progress.
        showLoading("加载中...");
        mWebView.loadUrl(data.getContent_url());

        // The banner is set up only when there is at least one picture, so an empty or null list
        // leaves it unstarted.
        if (data.getPics() != null && data.getPics().size() > 0) {
            ArrayList<String> imgs = new ArrayList<>();
            for (int i = 0; i < data.getPics().size(); i++) {
                imgs.add(data.getPics().get(i).getPic());
            }
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setBannerStyle(0);
            mBanner.setImages(imgs);
            mBanner.start();
        }
        mGoodsName.setText(data.getName());
        mSellCount.setText(String.format("%s%s", "已销售：", data.getSold_num()));
        mGoodsPrice.setText(String.format("%s%s", data.getPrice(), "/年"));
        // The parsed count is kept for later increments, with 0 passed as the fallback, while the
        // header shows the server's text as it came.
        commentCount = FormartUtil.StringToInt(data.getComment_num(), 0);
        mCommentCount.setText(String.format("%s%s%s", "评论（", data.getComment_num(), "）"));
        mMessageTips.setText(data.getShopping_cart_num());

        // Restarts paging so the request below asks for page 1 and leaves mPage at 2, which makes
        // setListData replace rather than append.
        mPage = 1;
        getCommentList(mPage++);
    }

    /**
     * Callers pass the page number they just took from mPage with a post-increment, so each
     * failure path here decrements mPage to undo that step.
     */
    private void getCommentList(final int page) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            OkHttpUtils
                    .post()
                    .url("shop/shop/list_goods_comments")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("id", goodsId)
                    .addParams("page", "" + page)
                    .build()
                    .execute(new ResponseCallback<HttpArrayResult<CommentBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            // A transport failure frees the page number, so the next footer tap
                            // asks for the same page again.
                            mPage--;
                        }

                        @Override
                        public void onResponse(HttpArrayResult<CommentBean> response, int id) {
                            // Any reply that is not errcode "0" with data counts as not delivered
                            // and also hands the page back.
                            if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                                setListData(response.getData());
                            } else {
                                mPage--;
                            }
                        }
                    });
        } else {
            // A request that does not deliver its page gives the page number back.
            mPage--;
        }
    }

    private void setListData(List<CommentBean> lists) {
        // mPage is 2 only when page 1 was the last request taken, so a fresh load or a reload
        // after posting replaces the old comments instead of appending to them.
        if (mPage == 2) {
            items.clear();
            items.addAll(lists);
        } else {
            items.addAll(lists);
        }
        // Pages hold up to 10 comments. A shorter page means there are no more, so the load-more
        // footer is removed; a full page puts it back if an earlier short page removed it.
        if (lists.size() < 10) {
            mCommentList.removeFooterView(footerView);
        } else if (mCommentList.getFooterViewsCount() == 0) {
            mCommentList.addFooterView(footerView);
        }

        // The first delivered page creates and attaches the adapter over items; later pages only
        // refresh it, since the adapter shares the same list.
        if (adapter == null) {
            adapter = new CommentAdapter(MallGoodsDetailActivity.this, items);
            mCommentList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void addShopCar() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("shop/shop/add_goods_to_cart")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("goods_id", goodsId)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                ToastUtils.showShortToast("加入购物车成功！");
                                // Raises the cart badge by one from its current text, with 0 as
                                // the fallback passed in, so an empty badge becomes 1 after the
                                // first add.
                                int count = FormartUtil.StringToInt(mMessageTips.getText().toString().trim(), 0) + 1;
                                mMessageTips.setText(count + "");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the comment screen's own request and result codes are handled; any other result is
        // left to the base class.
        if (requestCode == MallGoodsCommentActivity.REQUEST_CODE && resultCode == MallGoodsCommentActivity.RESULT_CODE) {
            String comment = data.getStringExtra("comment");
            publishComment(comment, commentId);
        }
    }

    private void publishComment(String comment, String commentId) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("shop/shop/add_order_comment")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("order_item_id", goodsId)
                    .addParams("content", comment)
                    .addParams("reply_to_comment_id", commentId)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                ToastUtils.showShortToast("发表成功！");
                                // Updates the header locally from commentCount instead of fetching
                                // the details again.
                                commentCount = commentCount + 1;
                                mCommentCount.setText(String.format("%s%s%s", "评论（", commentCount, ")"));
                                // Reloads comments from page 1 so the new post shows up; the mPage
                                // == 2 check in setListData replaces the list.
                                mPage = 1;
                                getCommentList(mPage++);
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.mBackBtn, R.id.mShopCarBtn, R.id.mBuyBtn, R.id.mShareBtn, R.id.mDetailBtn, R.id.mCommentBtn, R.id.mAddCarBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackBtn:
                finish();
                break;
            case R.id.mShopCarBtn:
                // The cart, buy and add-to-cart actions run only when AppUtils.autoLogin() returns
                // true.
                if (AppUtils.autoLogin()) {
                    ShoppingCarActivity.start(this);
                }
                break;
            case R.id.mBuyBtn:
                if (AppUtils.autoLogin()) {
                    MallConfirmOrderActivity.start(this, goodsId, false);
                }
                break;
            case R.id.mAddCarBtn:
                if (AppUtils.autoLogin()) {
                    addShopCar();
                }
                break;
            case R.id.mShareBtn:
                final UMImage thumb = new UMImage(this, R.drawable.app_label);
                // Built on each share click, before the popup opens, because shareMethod sends
                // whatever webShare holds. It reads mResponse, which only setDetailData assigns
                // once the details have loaded; before that the tap does nothing.
                if (mResponse == null)
                    break;
                webShare = new UMWeb(mResponse.getShare_url());
                webShare.setTitle(mResponse.getName());
                webShare.setThumb(thumb);
                webShare.setDescription(mResponse.getName());
                ShareUIPopu popu = new ShareUIPopu(this, this);
                popu.show(view);
                break;
            case R.id.mDetailBtn:
                mDetailBtn.setTextColor(getResources().getColor(R.color.orange_f77700));
                mCommentBtn.setTextColor(getResources().getColor(R.color.grey_999999));
                mDetailLine.setVisibility(View.VISIBLE);
                mCommentLine.setVisibility(View.INVISIBLE);
                // Scrolls the outer ScrollView so the tab row sits at the top, with the web
                // content just below it.
                mScrollView.scrollTo(0, mBtnLayout.getTop());
                break;
            case R.id.mCommentBtn:
                mDetailBtn.setTextColor(getResources().getColor(R.color.grey_999999));
                mCommentBtn.setTextColor(getResources().getColor(R.color.orange_f77700));
                mDetailLine.setVisibility(View.INVISIBLE);
                mCommentLine.setVisibility(View.VISIBLE);
                // Scrolls to the comment header; the tab text colours and underlines are swapped
                // by hand, because no other state records which tab is active.
                mScrollView.scrollTo(0, mCommentCount.getTop());
                break;

        }
    }

    @Override
    public void onWXShareClick() {
        shareMethod(0);
    }

    @Override
    public void onWBShareClick() {
        shareMethod(1);
    }

    @Override
    public void onFriendShareClick() {
        shareMethod(2);
    }

    @Override
    public void onQQShareClick() {
        shareMethod(3);
    }

    /**
     * Channel ids match the four popup callbacks: 0 WeChat, 1 Sina Weibo, 2 WeChat Moments, 3 QQ.
     */
    public void shareMethod(int channelId) {
        ShareAction shareAction = new ShareAction(this);

        switch (channelId) {
            case 0:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            // Any other id leaves the platform unset on the ShareAction.
            default:
                break;
        }


        // Sends the webShare built on the most recent share click, with umShareListener receiving
        // the outcome.
        shareAction.setCallback(umShareListener).withMedia(webShare).share();
    }

    /**
     * Receives the share outcome; only errors have an effect, and that effect is a log line.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                // A null Throwable is skipped, so an error with no cause writes nothing to the
                // log.
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

}
