/*
 * Displays one community article and its comments, identified by an id passed in the launching
 * intent. initView reads the id, sets up the comment list and WebView, then requests the article
 * detail; setDetailData loads the article page, ad, counts and like/favourite state, then starts
 * comment paging. mPage holds the next comment page to request, shared by the first load, the
 * load-more footer and the reload after posting. Comments are typed in PublishCommentActivity and
 * returned through onActivityResult, which posts them either as top-level or as a reply to the
 * last tapped comment held in commentId. Sharing builds a UMWeb from the stored detail, and a
 * successful share is reported to the server.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.CommentAdapter;
import com.drametro.qddx.bean.CommentBean;
import com.drametro.qddx.bean.CommunityArticleDetailBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.view.ShareUIPopu;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements ShareUIPopu.UMShareClickListener so the share popup can call back into shareMethod
 * with the chosen platform.
 */
public class CommunityArticleDetailActivity extends HPTBaseActivity implements ShareUIPopu.UMShareClickListener {
    /**
     * Intent extra key under which start() stores the article id and initView reads it back.
     */
    private static final String ARTICLE_ID = "article_id";
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mAdvertImg)
    ImageView mAdvertImg;
    @BindView(R.id.mCommentCount)
    TextView mCommentCount;
    @BindView(R.id.mCommentList)
    MyListView mCommentList;
    @BindView(R.id.mLikeBtn)
    ImageView mLikeBtn;
    @BindView(R.id.mCollectionImg)
    ImageView mCollectionImg;

    private String articleId;
    private CommunityArticleDetailBean mResponse;
    /**
     * Number of the next comment page to request; callers pass mPage++ so the current value is
     * sent and the field moves ahead, and failed loads decrement it to undo that step.
     */
    private int mPage = 1;
    private List<CommentBean> items = new ArrayList<>();
    private CommentAdapter adapter;
    private RelativeLayout footerView;
    private LayoutInflater inflater;
    /**
     * Id of the comment being replied to, set by a list item tap and cleared by the comment button
     * before PublishCommentActivity opens; onActivityResult sends it as reply_to_comment_id.
     */
    private String commentId = "";
    private boolean isLike;
    /**
     * Numeric copy of the comment count, so adds and deletes can update the label without
     * reloading the detail.
     */
    private int commentCount;
    private boolean isCollection;
    /**
     * Built when the share button is tapped and read later by shareMethod, so it must be set
     * before any platform callback arrives.
     */
    private UMWeb webShare;

    /**
     * Launches this screen with the article id as an extra; initView closes the screen if that id
     * is missing or empty.
     */
    public static void start(Activity activity, String articleId) {
        activity.startActivity(new Intent(activity, CommunityArticleDetailActivity.class).putExtra(ARTICLE_ID, articleId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_community_article_detail);

    }

    @Override
    public void initView() {
        setTitle("文章详情");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));

        // Without an article id none of the requests can be made, so the screen finishes and the
        // return skips all list and WebView setup.
        articleId = getIntent().getStringExtra(ARTICLE_ID);
        if (TextUtils.isEmpty(articleId)) {
            finish();
            return;
        }

        inflater = LayoutInflater.from(this);
        // The footer acts as a load-more button; it is removed once a short page arrives and
        // re-added after a new comment is posted.
        footerView = (RelativeLayout) inflater.inflate(R.layout.listview_footer_layout, null);
        mCommentList.addFooterView(footerView);

        // Requests the next page: with mPage at 2 after the first load, this sends page 2 and
        // leaves mPage at 3.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommentList(mPage++);
            }
        });
        // Tapping a comment records its id so the text returned from PublishCommentActivity is
        // posted as a reply to it.
        mCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                commentId = items.get(position).getId();
                PublishCommentActivity.start(CommunityArticleDetailActivity.this);
            }
        });
        // Offers a single delete option, but only when the comment's user id equals the logged-in
        // user's id; other users' comments show nothing.
        mCommentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final String fId = items.get(position).getId();
                String uid = items.get(position).getUser_id();
                if (TextUtils.equals(uid, mSpUtil.getUserId())) {
                    String[] names = {"删除"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommunityArticleDetailActivity.this);
                    builder.setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment(fId, position);
                        }
                    });
                    builder.create().show();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // open the reply screen.
                return true;
            }
        });

        // The WebView settings and clients are installed before getDetail, because the detail
        // response triggers loadUrl and the progress callback that hides the loading indicator.
        initWebView();
        getDetail();
    }

    private void initWebView() {
//初始化设置
        WebSettings setting = mWebView.getSettings();
        // JavaScript and DOM storage are enabled so script-driven article pages render; wide
        // viewport with overview mode fits the page to the screen width.
        setting.setJavaScriptEnabled(true);
        setting.setSavePassword(false);
        setting.setDomStorageEnabled(true);
        setting.setDisplayZoomControls(false);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setSupportZoom(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);

        // Every link clicked inside the article is loaded in this same WebView instead of being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Closes the "加载中..." indicator that setDetailData shows before loadUrl, once the
                // page reports full progress.
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });
    }

    private void getDetail() {
        // With no network nothing is requested and no loading indicator is shown, leaving the
        // screen empty.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("information/get_information_detail")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("id", articleId)
                    .build().execute(new ResponseCallback<HttpObjectResult<CommunityArticleDetailBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<CommunityArticleDetailBean> response, int id) {
                    hideLoading();
                    // errcode "0" marks success; any other code shows the server's errdesc and
                    // closes the screen, while success with null data leaves the screen unfilled.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        if (response.getData() != null)
                            setDetailData(response.getData());
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                        finish();
                    }

                }
            });
        }
    }

    private void setDetailData(CommunityArticleDetailBean data) {
        // Kept so the share button can read the share URL and title; sharing does nothing until
        // this is set.
        mResponse = data;
        showLoading("加载中...");
        mWebView.loadUrl(data.getWeb_url());
        // The ad image is shown only when the advertising object exists and has a non-empty id;
        // tapping it opens AdvertisingActivity with the ad's URL.
        if (data.getAdvertising() != null && !TextUtils.isEmpty(data.getAdvertising().getId())) {
            mAdvertImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(data.getAdvertising().getPic()).placeholder(R.drawable.default_img).into(mAdvertImg);
            mAdvertImg.setOnClickListener(v -> AdvertisingActivity.start(CommunityArticleDetailActivity.this, data.getAdvertising().getUrl()));
        } else {
            mAdvertImg.setVisibility(View.GONE);
        }
        commentCount = FormartUtil.StringToInt(data.getComment_num(), 0);
        // The label is built from the raw string, e.g. comment_num "12" gives 评论（12).
        mCommentCount.setText(String.format("%s%s%s", "评论（", data.getComment_num(), ")"));
        // Like and favourite flags arrive as strings, and only "1" counts as set; the local
        // booleans are what the buttons toggle from later.
        if (TextUtils.equals(data.getIs_like(), "1")) {
            mLikeBtn.setImageResource(R.drawable.like_btn_press);
            isLike = true;
        } else {
            isLike = false;
            mLikeBtn.setImageResource(R.drawable.like_btn_normal);
        }
        if (TextUtils.equals(data.getIs_collect(), "1")) {
            isCollection = true;
            mCollectionImg.setImageResource(R.drawable.collection_press_img);
        } else {
            isCollection = false;
            mCollectionImg.setImageResource(R.drawable.collection_normal_img);
        }
        // Starts paging with page 1, leaving mPage at 2, which setListData reads as the first
        // page.
        getCommentList(mPage++);
    }

    /**
     * Every failure path (request error, non-zero errcode, no network) decrements mPage to undo
     * the caller's increment, so the same page is requested again on the next footer tap; e.g. a
     * failed page 3 request leaves mPage back at 3.
     */
    private void getCommentList(int page) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            OkHttpUtils.post().url("information/list_information_comments").addParams("id", articleId)
                    .addParams("page", page + "").build().execute(new ResponseCallback<HttpArrayResult<CommentBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    mPage--;
                }

                @Override
                public void onResponse(HttpArrayResult<CommentBean> response, int id) {
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        if (response.getData() != null)
                            setListData(response.getData());
                    } else {
                        mPage--;
                    }
                }
            });
        } else {
            mPage--;
        }
    }

    private void setListData(List<CommentBean> lists) {
        // mPage equals 2 only right after page 1 was requested, so the list is replaced rather
        // than appended; this is also how a reload after posting rebuilds the list.
        if (mPage == 2) {
            items.clear();
            items.addAll(lists);
        } else {
            items.addAll(lists);
        }
        // A page with fewer than 10 comments is taken as the last one, so the load-more footer is
        // removed.
        if (lists.size() < 10) {
            mCommentList.removeFooterView(footerView);
        }
        // The adapter is created once and shares the items list, so later pages only need
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new CommentAdapter(this, items);
            mCommentList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * replyId comes from commentId, so whether the comment is a reply depends on which path opened
     * PublishCommentActivity.
     */
    private void publishComment(String content, String replyId) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("information/add_information_comment")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("id", articleId)
                    .addParams("content", content)
                    .addParams("reply_to_comment_id", replyId)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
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
                        // Bumps the local count instead of reloading the detail, then requests
                        // page 1 again so the new comment appears at the top of a rebuilt list.
                        // The load-more footer comes back, since later pages are not loaded.
                        commentCount = commentCount + 1;
                        mCommentCount.setText(String.format("%s%s%s", "评论（", commentCount, ")"));
                        mPage = 1;
                        // The footer may have been removed by a short page; the count check keeps
                        // it from being added twice.
                        if (mCommentList.getFooterViewsCount() == 0) {
                            mCommentList.addFooterView(footerView);
                        }
                        getCommentList(mPage++);
                    }
                }
            });
        }
    }

    /**
     * position is the list index captured at the long press, used to remove the matching entry
     * from items on success.
     */
    private void deleteComment(String commentId, final int position) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("information/delete_information_comment")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("id", commentId)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        ToastUtils.showShortToast("删除成功!");
                        items.remove(position);
                        adapter.notifyDataSetChanged();
                        commentCount = commentCount - 1;
                        // Clamped so the label never shows a negative count.
                        if (commentCount < 0) commentCount = 0;
                        mCommentCount.setText(String.format("%s%s%s", "评论（", commentCount, ")"));
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK before the comment check, so share callbacks still
        // arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only a result carrying PublishCommentActivity's request and result codes is treated as a
        // new comment text under the "comment" extra.
        if (requestCode == PublishCommentActivity.REQUEST_CODE && resultCode == PublishCommentActivity.RESULT_CODE) {
            String comment = data.getStringExtra("comment");
            publishComment(comment, commentId);
        }
    }

    /**
     * Comment, favourite and like actions run only when AppUtils.autoLogin() returns true; share
     * only needs the loaded detail.
     */
    @OnClick({R.id.mCommentBtn, R.id.mCollectionBtn, R.id.mLikeBtn, R.id.mShareBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCommentBtn:
                if (AppUtils.autoLogin()) {
                    commentId = "";
                    PublishCommentActivity.start(this);
                }
                break;
            case R.id.mCollectionBtn:
                if (AppUtils.autoLogin()) {
                    // The flag is flipped before the request and its new value is sent as "1" or
                    // "0"; the icon changes only when the server answers errcode 0.
                    isCollection = !isCollection;
                    if (isCollection) {
                        setCollection("1");
                    } else {
                        setCollection("0");
                    }
                }
                break;
            case R.id.mLikeBtn:
                if (AppUtils.autoLogin()) {
                    isLike = !isLike;
                    if (isLike) {
                        setLike("1");
                    } else {
                        setLike("0");
                    }
                }
                break;
            case R.id.mShareBtn:
                // Share is ignored until the detail has loaded, since the share URL and title come
                // from it.
                if (mResponse == null) break;
                UMImage thumb = new UMImage(this, R.drawable.app_label);
                webShare = new UMWeb(mResponse.getShare_url());
                webShare.setTitle(mResponse.getTitle());
                webShare.setThumb(thumb);
                webShare.setDescription(mResponse.getTitle());
                // The popup calls back onWXShareClick and the others, which send the platform to
                // shareMethod using webShare built here.
                ShareUIPopu popu = new ShareUIPopu(this, this);
                popu.show(view);
                break;
        }
    }

    /**
     * islike is "1" to like and "0" to unlike; the argument also decides which icon and toast
     * follow a successful response.
     */
    private void setLike(final String islike) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("information/information_onclick_like").addParams("token", mSpUtil.getToken())
                    .addParams("id", articleId).addParams("click_like", islike).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        if (TextUtils.equals(islike, "1")) {
                            mLikeBtn.setImageResource(R.drawable.like_btn_press);
                            ToastUtils.showShortToast("点赞成功！");
                        } else {
                            mLikeBtn.setImageResource(R.drawable.like_btn_normal);
                            ToastUtils.showShortToast("取消点赞！");
                        }
                    }
                }
            });
        }
    }

    /**
     * Inside this method, isCollection refers to the String parameter, which shadows the boolean
     * field of the same name.
     */
    private void setCollection(final String isCollection) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("information/information_on_collect").addParams("token", mSpUtil.getToken())
                    .addParams("id", articleId).addParams("click_collect", isCollection).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        if (TextUtils.equals(isCollection, "1")) {
                            ToastUtils.showShortToast("收藏成功！");
                            mCollectionImg.setImageResource(R.drawable.collection_press_img);
                        } else {
                            ToastUtils.showShortToast("取消收藏！");
                            mCollectionImg.setImageResource(R.drawable.collection_normal_img);
                        }

                    }
                }
            });
        }
    }

    /**
     * Only onResult does work: each successful share is reported to the server through addPeas,
     * and errors are just logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            addPeas();
            if (platform.name().equals("WEIXIN_FAVORITE")) {
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * The four popup callbacks map to the codes shareMethod switches on: 0 WeChat, 1 Sina Weibo, 2
     * WeChat Moments, 3 QQ.
     */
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

    // 0:微信，1：新浪微博，2：朋友圈，3：QQ好友
    public void shareMethod(int type) {
        // Sets the platform from the code and shares webShare, with umShareListener receiving the
        // outcome.
        ShareAction action = new ShareAction(this);
        switch (type) {
            case 0:
                action.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                action.setPlatform(SHARE_MEDIA.SINA);
                break;
            case 2:
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                action.setPlatform(SHARE_MEDIA.QQ);
                break;
        }
        action.setCallback(umShareListener).withMedia(webShare).share();
    }

    // 分享 + 1
    private void addPeas() {
        // Reports a completed share of this article for the user's points; the response is
        // ignored, and nothing is sent when offline.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            OkHttpUtils.post().url("information/update_userpoint_for_share")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("info_id", articleId)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                }
            });
        }
    }
}
