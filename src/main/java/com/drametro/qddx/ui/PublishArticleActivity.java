/*
 * Lets the user publish an article made from a title, a link and a cover image. Picking an image
 * stores its local path and shows a preview; pressing publish checks all three inputs. It then
 * uploads a scaled copy of the image under the user's id and posts the title, link and returned
 * picture name. On success a toast appears and the screen finishes. imgName starts empty and is
 * not set in this class, so uploadPic takes its upload branch whenever an image has been chosen.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.imagepicker.bean.ImageItem;
import com.drametro.itravel.imagepicker.ui.ImageGridActivity;
import com.drametro.itravel.utils.PictureUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.oss.AliOssUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

import rx.functions.Action1;

public class PublishArticleActivity extends HPTBaseActivity {
    @BindView(R.id.mSelectBtn)
    ImageView mSelectBtn;
    @BindView(R.id.mTitleEdit)
    EditText mTitleEdit;
    @BindView(R.id.mLinkEdit)
    EditText mLinkEdit;
    /**
     * Empty until an image is picked; publishing is refused while it is empty.
     */
    private String imgPath = "";
    private String imgName = "";

    public static void start(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, PublishArticleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_publish_article);
    }

    @Override
    public void initView() {
        hideAppBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageGridActivity.REQUEST_CODE_CROP && resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            // The cast below checks only that the extra is an ArrayList, not the type of its
            // elements; any other type falls back to an empty list, and the result is then
            // ignored.
            Serializable imgs = data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
            if (imgs != null) {
                ArrayList<ImageItem> imageItems;
                try {
                    imageItems = (ArrayList<ImageItem>) imgs;
                } catch (ClassCastException e) {
                    imageItems = new ArrayList<>();
                }
                if (!imageItems.isEmpty()) {
                    imgPath = imageItems.get(0).path;
                    Glide.with(this)
                            .load(imageItems.get(0).path)
                            .placeholder(R.drawable.default_img)
                            .into(mSelectBtn);
                }
            }
        }
    }

    @OnClick({R.id.mCancelBtn, R.id.mPublishBtn, R.id.mSelectBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCancelBtn:
                finish();
                break;
            case R.id.mSelectBtn:
                // Asks the picker for a single image; here the last two size arguments are 0,
                // unlike the avatar screen.
                ImageGridActivity.start(this, true, false, false, 1, 0, 0);
                break;
            case R.id.mPublishBtn:
                String title = mTitleEdit.getText().toString().trim();
                String link = mLinkEdit.getText().toString().trim();
                // Checks run in order and only the first failing input's toast is shown, so title,
                // link and image are all required.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShortToast("请输入标题！");
                    return;
                }
                if (TextUtils.isEmpty(link)) {
                    ToastUtils.showShortToast("请输入文章链接！");
                    return;
                }
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.showShortToast("请选择图片！");
                    return;
                }
                createArticle(title, link);
                break;
        }
    }

    /**
     * Uploads when there is a local path and no server name, delivering the upload name through
     * picName from the upload callback; an existing name is passed on directly.
     */
    private void uploadPic(String imgName, String uid, Action1<String> picName, Action1<Throwable>
            onError) {
        if (!TextUtils.isEmpty(imgPath) && TextUtils.isEmpty(imgName)) {
            // The scaled file returned by PictureUtil is what gets uploaded, not the original
            // image at imgPath.
            File file = PictureUtil.scalImageFile(imgPath);
            AliOssUtils.upLoadPath("information/" + uid, mSpUtil.getToken())
                    .addFile(file.getPath(), "")
                    .post(onfinish -> {
                        if (onfinish != null && onfinish.size() > 0 && onfinish.get(0).isSuccess()) {
                            picName.call("" + onfinish.get(0).getUploadName());
                        } else {
                            onError.call(new Throwable("图片上传失败"));
                        }
                    });
        } else if (!TextUtils.isEmpty(imgName)) {
            picName.call(imgName);
        }
    }

    /**
     * 发表文章
     */
    private void createArticle(String title, String link) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            // The user id picks the upload folder, giving the "information/<uid>" path for the
            // image.
            uploadPic(imgName, mSpUtil.getUserId(), picName -> {
                OkHttpUtils.post()
                        .url("information/create_information")
                        .addParams("token", mSpUtil.getToken())
                        .addParams("title", title)
                        .addParams("pic_name", picName)
                        .addParams("url", link)
                        .addParams("tag_id", "")
                        .build()
                        .execute(new ResponseCallback<HttpObjectResult<String>>() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A request error also hides the loading indicator; a non-zero
                                // errcode hides it too but leaves the screen open.
                                super.onError(call, e, id);
                                hideLoading();
                            }

                            @Override
                            public void onResponse(HttpObjectResult<String> response, int id) {
                                hideLoading();
                                if (TextUtils.equals(response.getErrcode(), "0")) {
                                    ToastUtils.showShortToast("文章发表成功！");
                                    finish();
                                }
                            }
                        });
            }, onError -> {
                hideLoading();
                ToastUtils.showShortToast("图片上传失败！");
            });
        }
    }
}
