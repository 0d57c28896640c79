/*
 * Lets the user write a post with at least one picture and publish it. initView sets up a grid of
 * picked images, and its add tile opens the image picker, whose result comes back through
 * onActivityResult into the adapter. Tapping the text button checks the input, uploads the
 * pictures and records each one's pixel size in imgWithHeight. uploadEducation then waits for a
 * location and posts the text, stored picture names, sizes and location. comment and imgWithHeight
 * are fields because they are set on the tap and read later, inside the post request.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.imagepicker.adapter.SquarePhotosAdapter;
import com.drametro.itravel.imagepicker.bean.ImageItem;
import com.drametro.itravel.imagepicker.ui.ImageGridActivity;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.MyGridView;
import com.drametro.qddx.R;
import com.drametro.qddx.map.location.LocationObservable;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.oss.AliOssUtils;
import com.drametro.qddx.oss.WXMomentImageChanger;
import com.drametro.qddx.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PublishDynamicActivity extends HPTBaseActivity {
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    /**
     * Passed to the adapter in initView; onTextBtnClick reads its paths for the upload and
     * requires at least one entry.
     */
    @NonNull
    private LinkedList<ImageItem> mImageList = new LinkedList<>();
    @Nullable
    private SquarePhotosAdapter mSquarePhotosAdapter;
    /**
     * Trimmed text captured on the publish tap and read later by uploadEducation.
     */
    private String comment;
    /**
     * Comma-separated width*height list with one entry per uploaded picture, in upload order. For
     * example, two pictures of 1080x720 and 640x480 give "1080*720,640*480". It is sent as
     * pic_width_heights.
     */
    private String imgWithHeight;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PublishDynamicActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(R.layout.activity_publish_dynamic);
    }

    @Override
    public void initView() {
        setTitle("我要发文");
        setTextBtn("发布");
        setTextBtnColor(getResources().getColor(R.color.white));

        // The grid's add tile opens the image picker.
        setImagePickList(mImageList, () -> ImageGridActivity.start(PublishDynamicActivity.this));
    }

    @Override
    public void onTextBtnClick(View v) {
        comment = mEditText.getText().toString().trim();
        // The picture count is checked before the text, so with neither given the toast asks for a
        // picture first.
        if (mImageList.size() < 1) {
            ToastUtils.showShortToast("最少选择一张图片！");
        } else if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShortToast("请填写内容！");
        } else {
            List<String> paths = new ArrayList<>();
            for (ImageItem x : mImageList) {
                paths.add(x.path);
            }
            // The loading view is hidden by the upload error handler below or by the create
            // request's response.
            showLoading("");
            AliOssUtils.upLoadPath("user_trend/" + mSpUtil.getUserId(), mSpUtil.getToken())
                    .addFileList(paths).changeBy(new WXMomentImageChanger()).post()
                    .map(upLoadFiles -> {
                        List<String> list = new ArrayList<>();
                        StringBuffer bf = new StringBuffer();
                        for (int i = 0; i < upLoadFiles.size(); i++) {
                            // a picture that did not reach the store fails the whole upload
                            if (!upLoadFiles.get(i).isSuccess()) throw new IllegalStateException("图片上传失败");
                            list.add(upLoadFiles.get(i).getUploadName());
                            bf.append(getImageWidthHeight(upLoadFiles.get(i).getLocalPath()));
                            // Leaves no comma after the last entry.
                            if (i < upLoadFiles.size() - 1)
                                bf.append(",");
                        }
                        // Stored on the field rather than returned, so uploadEducation can read it
                        // next to the names it receives.
                        imgWithHeight = bf.toString().trim();
                        return list;
                    })
                    .subscribe(this::uploadEducation, e -> {
                        hideLoading();
                        ToastUtils.showShortToast("图片上传失败");
                    });
        }
    }

    /**
     * Reads only the image header: with inJustDecodeBounds set, decodeFile fills outWidth and
     * outHeight without decoding pixels. A 1080x720 file gives "1080*720".
     */
    public String getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return String.format("%s%s%s",  options.outWidth,"*", options.outHeight);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code paired with its item-list result code is handled; any
        // other result is ignored.
        if (requestCode == ImageGridActivity.REQUEST_CODE_TAKE && resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            List<ImageItem> list = data.getParcelableArrayListExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
            if (list != null) //设置图片
                setImages(list);
        }
    }

    public void setImagePickList(@NonNull LinkedList<ImageItem> list, @NonNull SquarePhotosAdapter.OnAddClickListener l) {
        mSquarePhotosAdapter = new SquarePhotosAdapter(this, list, null, true);
        mSquarePhotosAdapter.setPickerImage(R.drawable.picture_select_img);
        mSquarePhotosAdapter.setImageItemWidth(AppUtils.dp2px(this, 11), AppUtils.dp2px(this, 11), 10, 3);
        mSquarePhotosAdapter.setOnAddClickListener(l);
        // The adapter is kept even when mGridView is null, so setImages can still add to it.
        if (mGridView != null) {
            mGridView.setAdapter(mSquarePhotosAdapter);
        }
    }


    /**
     * Does nothing if setImagePickList has not run yet.
     */
    public void setImages(@NonNull List<ImageItem> list) {
        if (mSquarePhotosAdapter != null) {
            mSquarePhotosAdapter.addAll(list);
        }
    }

    /**
     * Runs once every picture is stored. It waits for a location from LocationObservable, then
     * posts the text, names, sizes, coordinates and address. With no network it sends nothing.
     */
    private void uploadEducation(List<String> pics) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            LocationObservable.from(this)
                    .subscribe(aMapLocation -> {
                        OkHttpUtils.post()
                                .url("user_trend/create_trends")
                                .addParams("token", mSpUtil.getToken())
                                .addParams("content", comment)
                                .addParams("pic_names", StringUtils.joinTag(pics, ",", "image:"))
                                .addParams("pic_width_heights", imgWithHeight)
                                .addParams("longitude", aMapLocation.getLongitude() + "")
                                .addParams("latitude", aMapLocation.getLatitude() + "")
                                .addParams("address", aMapLocation.getAddress())
                                .build()
                                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                                    @Override
                                    public void onResponse(HttpObjectResult<String> response, int id) {
                                        hideLoading();
                                        // Only errcode "0" shows success and closes the screen;
                                        // other responses just hide the loading view.
                                        if (TextUtils.equals(response.getErrcode(), "0")) {
                                            ToastUtils.showShortToast("发布成功！");
                                            finish();
                                        }
                                    }
                                });
                    });
        }
    }
}
