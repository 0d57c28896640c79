/*
 * Shows the signed-in user's danger areas in a paged list and lets them add, edit, delete or share
 * them. Pages are fetched with the stored token, and the shared `page` counter decides whether a
 * response replaces or extends the adapter's data. Returning to the screen resets the counter and
 * reloads from page 1. Share choices from a popup render an offscreen card into a bitmap and hand
 * it to the Umeng share SDK. A successful share reports points to the server, while an error or
 * cancel closes the screen.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.DangerPlaceAdapter;
import com.drametro.qddx.bean.DangerPlaceBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.okhttputils.builder.PostFormBuilder;
import com.drametro.qddx.utils.ViewUtils;
import com.drametro.qddx.view.ShareUIPopu;
import com.drametro.qddx.view.SimpleRecycleView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class DangerPlaceActivity extends HPTBaseActivity implements DangerPlaceAdapter.DangerPlaceListListener, ShareUIPopu.UMShareClickListener {

    public static final int DANGER_TYPE_NISHUI = 1;//溺水
    public static final int DANGER_TYPE_SHUAISHANG = 2;//摔伤、碰撞
    public static final int DANGER_TYPE_DIELUO = 3;//跌落
    public static final int DANGER_TYPE_CUSTOM = 100;//自定义
    public static final int DEFAULT_DANGER_RADIUS = 200;//默认的危险区域是200M

    @Nullable
    Unbinder unbinder;
    @BindView(R.id.mRecycleView)
    SimpleRecycleView mRecycleView;

    /**
     * Created at construction with this activity as its listener, so item clicks, long clicks,
     * shares and the upload action all come back to the callbacks below.
     */
    @NonNull
    private DangerPlaceAdapter placeAdapter = new DangerPlaceAdapter(this);
    /**
     * Next page to request. Each request sent raises it by one, and `reloadData` puts it back to
     * 1.
     */
    private int page = 1;

    public static void start(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, DangerPlaceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_danger_place);
        // Fills `mRecycleView` from the layout. `initView` relies on it being non-null.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("危险区域");
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setAdapter(placeAdapter);
        //加载数据
        mRecycleView.setOnLoadListener(() -> loadingDatas(page));
        // An empty adapter is what the list treats as having no data.
        mRecycleView.setCheckDataMethod(() -> placeAdapter.getDataCount() == 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Going back to page 1 makes the list reflect edits or uploads made on the screens this
        // activity opened.
        reloadData();
    }

    private void reloadData() {
        page = 1;
        loadingDatas(page);
    }

    //加载我的危险区域
    private void loadingDatas(final int page) {
        // With no network or no token nothing is sent, and `page` stays as it was.
        if (!NetWorkUtils.isNetworkAvailable(this))
            return;
        PostFormBuilder params = OkHttpUtils.post()
                .url("tutelage/danger_area/list_my_danger_area");
        if (!TextUtils.isEmpty(mSpUtil.getToken())) {
            params.addParams("token", mSpUtil.getToken());
            params.addParams("page", page + "");
            mRecycleView.onLoading();
            params.build().execute(new ResponseCallback<HttpObjectResult<List<DangerPlaceBean>>>() {
                @Override
                public void onResponse(HttpObjectResult<List<DangerPlaceBean>> response, int id) {
                    if (TextUtils.equals(response.getErrcode(),"0")) {
                        if (response.getData() != null) {
                            List<DangerPlaceBean> data = response.getData();
                            // The parameter holds the page this request asked for, so page 1
                            // replaces the list and any later page appends to it.
                            if(page == 1){
                                placeAdapter.setData(data);
                            }else{
                                placeAdapter.addData(data);
                            }
                            // A page of exactly 10 items is taken to mean more may follow. For
                            // example, 10 rows on page 1 lets the list ask for page 2, while 7
                            // rows ends paging.
                            if (data.size() == 10) {
                                mRecycleView.hasMoreData();
                            } else {
                                mRecycleView.noMoreData();
                            }
                        } else {
                            mRecycleView.noMoreData();
                        }
                    }
                }
            });
            // This raises the field, not the parameter, as soon as the request is queued. The next
            // load therefore asks for the following page without waiting for this response.
            this.page++;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onUploadClick() {
        DangerPlaceUploadActivity.startForCreate(this);
    }

    @Override
    public void onDangerItemClick(int layoutPosition) {

    }

    @Override
    public void onDangerItemShare(int layoutPosition) {
        ShareUIPopu popu = new ShareUIPopu(this, this);
        popu.show(getAppBar());
    }

    @Override
    public void onDangerItemLongClick(int layoutPosition) {
        // `data` is null-checked before use, so a position with no item shows no dialog.
        DangerPlaceBean data = placeAdapter.getdata(layoutPosition);
        if (data != null) {
            String fId = data.getId();
            String[] names = new String[]{"编辑", "删除"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Index 0 of the two options opens the edit screen for this id. The other option
            // deletes it as a one-item list.
            builder.setItems(names, (dialog, which) -> {
                if (which == 0) {
                    DangerPlaceUploadActivity.startForEdit(this, fId);
                } else {
                    List<String> ids = new ArrayList<>();
                    ids.add(fId);
                    deleteDangerPlace(ids);
                }
            });
            builder.create().show();
        }
    }

    /**
     * 删除危险区域
     *
     * @param ids 要删除的危险区域id
     */
    private void deleteDangerPlace(@NonNull List<String> ids) {
        // An empty list returns before any network check or request.
        if (ids.size() == 0)
            return;

        String idsStr = "";
        for (String id : ids) {
            // The ids are joined with a leading comma that `replaceFirst` then removes. For
            // example, ["a","b"] gives ",a,b", then "a,b".
            idsStr = idsStr + "," + id;
        }
        idsStr = idsStr.replaceFirst(",", "");

        if (!NetWorkUtils.isNetworkAvailable(this))
            return;

        PostFormBuilder params = OkHttpUtils.post()
                .url("tutelage/danger_area/delete_danger_area");
        if (!TextUtils.isEmpty(mSpUtil.getToken())) {
            params.addParams("token", mSpUtil.getToken());
            params.addParams("ids", idsStr);
            params.build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    // Rows are removed locally only after the server reports errcode "0".
                    // Otherwise the list is unchanged and the server's description is shown.
                    if (TextUtils.equals(response.getErrcode(),"0")) {
                        deleteDangerPlaceUI(ids);
                    } else {
                        Toast.makeText(getApplicationContext(), response.getErrdesc(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void deleteDangerPlaceUI(List<String> ids) {
        placeAdapter.removeData(ids);
    }

    //--------------------------------------友盟分享---------------------------------------------------//
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results coming back from the share platforms are passed to the share SDK so it can fire
        // `umShareListener`.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void getShareImage(final String type) {
        //最终分享的名片图片
        int width = AppUtils.dp2px(this, 360);
        int height = AppUtils.dp2px(this, 680);
        final View mingpianView = LayoutInflater.from(this).inflate(R.layout.danger_area_share_layout, null, false);
        // The card is never attached to a window, so it is given an explicit size and layout here
        // (360×680 dp converted to pixels). Without that it would have nothing to draw into a
        // bitmap.
        ViewUtils.layoutView(mingpianView, width, height);

        //赋值
        final ImageView avatar = mingpianView.findViewById(R.id.mAvatar);
        TextView textView = mingpianView.findViewById(R.id.mNickName);
        textView.setText(mSpUtil.getNickname());

        //加载图片
        Glide.with(this)
                .load(mSpUtil.getAvatar())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        avatar.setImageBitmap(bitmap);
                        // The card is captured only after the avatar is set, so the image includes
                        // it. If the avatar fails to load, onLoadFailed runs this with the default
                        // avatar.
                        final Bitmap resultBitmap = ViewUtils.loadBitmapFromView(mingpianView);
                        UMImage umImage = new UMImage(DangerPlaceActivity.this, resultBitmap);
                        ShareAction shareAction = new ShareAction(DangerPlaceActivity.this);
                        // `type` is one of the four keys passed by the popup callbacks, mapped to
                        // WeChat chat, WeChat Moments, Sina Weibo or QQ.
                        if (TextUtils.equals("wx", type)) {
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                        } else if (TextUtils.equals("friend", type)) {
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else if (TextUtils.equals("wb", type)) {
                            shareAction.setPlatform(SHARE_MEDIA.SINA);
                        } else if (TextUtils.equals("qq", type)) {
                            shareAction.setPlatform(SHARE_MEDIA.QQ);
                        }
                        shareAction.setCallback(umShareListener).withMedia(umImage).share();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The default avatar image is decoded and passed in with a null animation
                        // so the share still goes ahead.
                        onResourceReady(BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar_img), null);
                    }
                });
    }

    @Override
    public void onWXShareClick() {
        getShareImage("wx");
    }

    @Override
    public void onWBShareClick() {
        getShareImage("wb");
    }

    @Override
    public void onFriendShareClick() {
        getShareImage("friend");
    }

    @Override
    public void onQQShareClick() {
        getShareImage("qq");
    }

    /**
     * Only a successful share reports points. An error or cancel ends the activity.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            addPeas();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            finish();
        }
    };

    /**
     * Asks the server to credit the user for sharing. The response is not inspected.
     */
    private void addPeas() {
        if (!NetWorkUtils.isNetworkAvailable(this))
            return;

        OkHttpUtils.post()
                .url("tutelage/danger_area/update_userpoint_for_share")
                .addParams("token", mSpUtil.getToken())
                .build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onResponse(HttpObjectResult<String> response, int id) {

                    }
                });
    }
}
