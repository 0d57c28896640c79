/*
 * Shows one community post, looked up by the id passed in the launching intent. It displays the
 * author, text, time, pictures, like and collect state, and a paged list of comments. initView
 * reads the id, wires the list and grid listeners, and requests the detail. A successful detail
 * response fills the header and then requests the first comment page. Every comment-page request
 * is made as getCommentList(mPage++), so mPage stays one ahead of the page in flight, and each
 * failure path decrements it again. New comments come back from PublishCommentActivity through
 * onActivityResult, and commentId decides whether the new comment is a reply.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.ui.scanpicture.ScanPictureActivity;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.MyGridView;
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.CommentAdapter;
import com.drametro.qddx.adapter.CommunityImageAdapter;
import com.drametro.qddx.bean.CommentBean;
import com.drametro.qddx.bean.CommunityEducationDetailBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.utils.GlideCircleTransform;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 帖子详情
 */
public class CommunityEducationDetailActivity extends HPTBaseActivity {

    @BindView(R.id.mUserAvatar)
    ImageView mUserAvatar;
    @BindView(R.id.mUserName)
    TextView mUserName;
    @BindView(R.id.mContent)
    TextView mContent;
    @BindView(R.id.mCreateTime)
    TextView mCreateTime;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.mLikeBtn)
    ImageView mLikeBtn;
    @BindView(R.id.mCollectionImg)
    ImageView mCollectionImg;
    @BindView(R.id.mCommentCount)
    TextView mCommentCount;
    @BindView(R.id.mCommentList)
    MyListView mCommentList;
    @BindView(R.id.mCollectionBtn)
    RelativeLayout mCollectionBtn;
    @BindView(R.id.mCommentBtn)
    TextView mCommentBtn;

    /**
     * Intent extra key for the post id; start writes it and initView reads it.
     */
    private static final String EDUCATION_ID = "education_id";
    private String educationId;
    private LayoutInflater inflater;
    private RelativeLayout footerView;
    /**
     * Next comment page to request. It starts at 1, and after page N has been requested it holds N
     * + 1 until a failure rolls it back.
     */
    private int mPage = 1;
    private List<CommentBean> items = new ArrayList<>();
    private CommentAdapter adapter;
    private boolean isLike;
    private boolean isCollection;
    private int commentCount;
    /**
     * Id of the comment being replied to, sent as reply_to_comment_id. An empty string means a
     * top-level comment; the comment button resets it and a comment-row tap sets it.
     */
    private String commentId = "";
    private CommunityImageAdapter imageAdapter;
    /**
     * Picture URLs in grid order. setDetailData fills this list, and a copy of it is handed to the
     * picture viewer together with the tapped index.
     */
    private List<String> imgPaths = new ArrayList<>();

    /**
     * Opens the detail page for the given post id. If the id is null or empty, initView finishes
     * the activity straight away.
     */
    public static void start(Activity activity, String id) {
        activity.startActivity(new Intent(activity, CommunityEducationDetailActivity.class).putExtra(EDUCATION_ID, id));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_community_education_detail);
    }

    @Override
    public void initView() {

        setTitle("帖子详情");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));

        educationId = getIntent().getStringExtra(EDUCATION_ID);
        // The check runs before any listener or request is set up, so a missing id never reaches
        // the server calls, which all send educationId.
        if (TextUtils.isEmpty(educationId)) {
            finish();
            return;
        }

        inflater = LayoutInflater.from(this);
        footerView = (RelativeLayout) inflater
                .inflate(R.layout.listview_footer_layout, null);

        // The footer is added here, while no adapter is set; the adapter is only created in
        // setListData when the first page arrives.
        mCommentList.addFooterView(footerView);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post-increment sends the current page and advances the counter. For example,
                // after page 1 has loaded mPage is 2, so a tap requests page 2 and leaves mPage at
                // 3.
                getCommentList(mPage++);
            }
        });

        mCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped comment's id, so the text returned to onActivityResult is
                // published as a reply to it.
                commentId = items.get(position).getId();
                PublishCommentActivity.start(CommunityEducationDetailActivity.this);
            }
        });

        mCommentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                final String fId = items.get(position).getId();
                String uid = items.get(position).getUser_id();
                // Only the user's own comments get the delete dialog. For other users' comments
                // the long press is still consumed by returning true, so no item click follows.
                if (TextUtils.equals(uid, mSpUtil.getUserId())) {

                    String[] names = {"删除"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommunityEducationDetailActivity.this);
                    builder.setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row position captured at long-press time is passed on, so a
                            // successful delete can remove that row locally without reloading.
                            deleteComment(fId, position);
                        }
                    });

                    builder.create().show();
                }

                return true;
            }
        });

        getDetail();

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The viewer receives a new ArrayList built from imgPaths, not the list the grid
                // adapter is using.
                startActivity(new Intent(CommunityEducationDetailActivity.this, ScanPictureActivity.class)
                        .putExtra("image_index", position)
                        .putExtra("image_urls", new ArrayList<>(imgPaths))
                );
            }
        });
    }

    private void getDetail() {

        // When offline, this returns without any message. Because the comment list is only
        // requested from setDetailData, no comments load either.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }

        showLoading("");
        OkHttpUtils.post().url("user_trend/get_trend_detail")
                .addParams("token", mSpUtil.getToken())
                .addParams("id", educationId)
                .build().execute(new ResponseCallback<HttpObjectResult<CommunityEducationDetailBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(HttpObjectResult<CommunityEducationDetailBean> response, int id) {
                hideLoading();
                // An errcode of "0" with a data object counts as success. Any other outcome leaves
                // the page empty and requests no comments.
                if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                    setDetailData(response.getData());
                }
            }
        });
    }

    private void setDetailData(CommunityEducationDetailBean data) {

        // Requests page 1 and moves mPage to 2, which is the value that makes setListData replace
        // the list rather than append to it.
        getCommentList(mPage++);

        Glide.with(this).load(data.getPortrait_file())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.default_avatar_img)
                .into(mUserAvatar);

        mUserName.setText(data.getNickname());
        mContent.setText(data.getContent());

        try {
            // The server time is parsed with this pattern. If parsing fails, the stack trace is
            // printed and the time view keeps its layout text.
            long time = TimeMangerUtil.stringToLong(data.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            String formate = TimeMangerUtil.convertTimeToFormat(time);
            mCreateTime.setText(formate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Keeps a numeric copy of the count, so that publishing and deleting can adjust the label
        // locally without fetching the detail again.
        commentCount = FormartUtil.StringToInt(data.getComment_num(), 0);
        mCommentCount.setText(String.format("%s%s%s", "评论（", data.getComment_num(), ")"));

        // Only the exact string "1" counts as liked; any other value, including null, shows the
        // normal icon.
        if (TextUtils.equals(data.getIs_like(), "1")) {
            mLikeBtn.setImageResource(R.drawable.like_btn_press);
            isLike = true;
        } else {
            isLike = false;
            mLikeBtn.setImageResource(R.drawable.like_btn_normal);
        }

        if(TextUtils.equals(data.getIs_collect(), "1")){
            isCollection = true;
            mCollectionImg.setImageResource(R.drawable.collection_press_img);
        }else {
            isCollection = false;
            mCollectionImg.setImageResource(R.drawable.collection_normal_img);
        }


        if (data.getPics() != null && data.getPics().size() > 0) {
            // 设置GridView的列数
            int picNum = data.getPics().size();
            // Picks the column count from the number of pictures: 1 picture gives 1 column, 2 or 4
            // give 2 columns (so 4 forms a 2×2 block), and 3 or 5 and more give 3 columns.
            if (picNum == 1) {
                mGridView.setNumColumns(1);
            } else if (picNum == 2 || picNum == 4) {
                mGridView.setNumColumns(2);
            } else {
                mGridView.setNumColumns(3);
            }

            for (int i = 0; i < data.getPics().size(); i++) {
                // Appends without clearing, since this is the only place imgPaths is filled and
                // the detail is loaded once per activity.
                imgPaths.add(data.getPics().get(i).getPic());
            }

            imageAdapter = new CommunityImageAdapter(this, imgPaths);
            mGridView.setAdapter(imageAdapter);
        }
    }

    private void getCommentList(int page) {

        if (!NetWorkUtils.isNetworkAvailable(this)) {
            // Undoes the caller's increment so the next attempt asks for the same page. For
            // example, if mPage moved to 3 when page 2 was requested, it goes back to 2.
            mPage--;
            return;
        }

        showLoading("");
        OkHttpUtils.post().url("user_trend/list_trend_comments")
                .addParams("id", educationId)
                .addParams("page", page + "")
                .build().execute(new ResponseCallback<HttpArrayResult<CommentBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                hideLoading();
                mPage--;
            }

            @Override
            public void onResponse(HttpArrayResult<CommentBean> response, int id) {
                hideLoading();
                if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                    setListData(response.getData());
                } else {
                    // A non-zero errcode or missing data also rolls the counter back, the same as
                    // a network error.
                    mPage--;
                }
            }
        });
    }

    private void setListData(List<CommentBean> lists) {

        // A value of 2 here means page 1 was the page just loaded (1 before the increment). The
        // list is replaced with it, which also clears stale rows after a publish. Later pages are
        // appended.
        if (mPage == 2) {
            items.clear();
            items.addAll(lists);
        } else {
            items.addAll(lists);
        }
        // A page with fewer than 10 rows is treated as the last one, and the load-more footer is
        // removed. If the last page holds exactly 10 rows, the footer stays; the next tap returns
        // fewer rows and that removes it.
        if (lists.size() < 10) {
            mCommentList.removeFooterView(footerView);
        }

        // The adapter is created on the first result and wraps items itself. Later calls only
        // notify, because the same list object is changed in place.
        if (adapter == null) {
            adapter = new CommentAdapter(this, items);
            mCommentList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PublishCommentActivity.REQUEST_CODE && resultCode == PublishCommentActivity.RESULT_CODE) {

            String comment = data.getStringExtra("comment");
            // commentId holds whatever the last row tap or comment-button press left there, and
            // that value decides reply versus top-level comment.
            publishComment(comment, commentId);
        }
    }

    private void publishComment(String content, String replyId) {

        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }

        showLoading("");
        OkHttpUtils.post().url("user_trend/add_trend_comment")
                .addParams("token", mSpUtil.getToken())
                .addParams("id", educationId)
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
                    // The count is bumped locally rather than reloaded from the detail, keeping
                    // the label consistent with the refreshed list.
                    commentCount = commentCount + 1;
                    mCommentCount.setText(String.format("%s%s%s", "评论（", commentCount, ")"));

                    // Resets paging so page 1 is fetched again and mPage ends at 2, making
                    // setListData replace the list with the fresh first page. The load-more
                    // footer comes back, since the pages after the first one are not loaded.
                    mPage = 1;
                    // The footer is re-added only when setListData has removed it, so it cannot
                    // appear twice.
                    if (mCommentList.getFooterViewsCount() == 0) {
                        mCommentList.addFooterView(footerView);
                    }
                    getCommentList(mPage++);
                }
            }
        });
    }

    private void deleteComment(String commentId, final int position) {

        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }

        showLoading("");
        OkHttpUtils.post().url("user_trend/delete_trend_comment")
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
                    // Removes the row at the position captured when the dialog was opened, then
                    // refreshes the shared list through the existing adapter.
                    items.remove(position);
                    adapter.notifyDataSetChanged();

                    commentCount = commentCount - 1;
                    // Clamps the count at zero, so a count that was missing or 0 never shows a
                    // negative label.
                    if (commentCount < 0) {
                        commentCount = 0;
                    }
                    mCommentCount.setText(String.format("%s%s%s", "评论（", commentCount, ")"));
                }
            }
        });
    }

    @OnClick({R.id.mLikeBtn, R.id.mCollectionBtn, R.id.mCommentBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLikeBtn:
                // The like state is toggled only when AppUtils.autoLogin returns true.
                if (AppUtils.autoLogin()) {
                    // The flag is flipped before the request, so the value posted is the new
                    // state. The icon changes only when the server answers with errcode "0".
                    isLike = !isLike;
                    if (isLike) {
                        setLike("1");
                    } else {
                        setLike("0");
                    }
                }
                break;
            case R.id.mCollectionBtn:
                if (AppUtils.autoLogin()) {
                    isCollection = !isCollection;
                    if(isCollection){
                        setCollection("1");
                    }else {
                        setCollection("0");
                    }
                }
                break;
            case R.id.mCommentBtn:
                if (AppUtils.autoLogin()) {
                    // Clearing the reply target makes the comment published from this button a
                    // top-level comment.
                    commentId = "";
                    PublishCommentActivity.start(this);
                }
                break;
        }
    }

    private void setLike(final String islike) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }

        showLoading("");
        OkHttpUtils.post().url("user_trend/trends_onclick_like")
                .addParams("token", mSpUtil.getToken())
                .addParams("id", educationId)
                .addParams("click_like", islike)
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
                    // The icon and toast follow the value that was sent, not anything read from
                    // the response body.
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

    private void setCollection(final String isCollection){
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }

        showLoading("");
        OkHttpUtils.post().url("user_trend/trends_on_collect")
                .addParams("token", mSpUtil.getToken())
                .addParams("id", educationId)
                .addParams("click_collect", isCollection)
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
                    // As with likes, the shown state follows the value that was sent, and it
                    // changes only on errcode "0".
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
