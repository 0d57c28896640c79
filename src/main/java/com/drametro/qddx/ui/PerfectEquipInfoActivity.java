/*
 * Lets the user view and edit a bound device's profile and submit it: avatar, nickname, sex, birth
 * date, height, weight and character. initView reads the device id and register flag from the
 * launching Intent and finishes at once if the id is empty. Otherwise it fetches the current
 * details to prefill the form through setDeviceInfo, then builds the sex and date pickers. imgPath
 * and imgName together track the avatar: a server avatar carries a non-empty imgName, while a
 * newly picked local image clears imgName, so uploadAvatar uploads it before perfectInfo posts the
 * update. After a successful save, isRegister decides whether MenuActivity opens, AddEquipEvent is
 * posted, or the screen just finishes.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.imagepicker.bean.ImageItem;
import com.drametro.itravel.imagepicker.ui.ImageGridActivity;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.EquipDetailBean;
import com.drametro.qddx.event.AddEquipEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.oss.AliOssUtils;
import com.drametro.qddx.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class PerfectEquipInfoActivity extends HPTBaseActivity {
    @BindView(R.id.mBabyAvatar)
    ImageView mBabyAvatar;
    @BindView(R.id.mName)
    EditText mName;
    @BindView(R.id.mBabySex)
    TextView mBabySex;
    @BindView(R.id.mSexLayout)
    RelativeLayout mSexLayout;
    @BindView(R.id.mBabyBirthday)
    TextView mBabyBirthday;
    @BindView(R.id.mBirthdayLayout)
    RelativeLayout mBirthdayLayout;
    @BindView(R.id.mBabyHeight)
    EditText mBabyHeight;
    @BindView(R.id.mBabyWeight)
    EditText mBabyWeight;
    @BindView(R.id.mTrait)
    EditText mTrait;
    /**
     * Built once in initView and only shown on tap, so a chosen value persists while the screen
     * lives.
     */
    private OptionsPickerView sexPicker;
    private ArrayList<String> sex = new ArrayList<>();
    private TimePickerView timePickerView;
    /**
     * Avatar source, either the server's portrait URL or a local path from the image picker; the
     * confirm button refuses to submit while it is empty.
     */
    private String imgPath;
    private String deviceId;
    /**
     * Server-side file name of the current avatar; an empty value means imgPath points at a local
     * image that still has to be uploaded.
     */
    private String imgName;
    private static final String DEVICE_ID = "device_id";
    private static final String IS_REGISTER = "is_register";
    /**
     * Read from the Intent and defaulting to 0 when the extra is absent; after a save, 0 may open
     * MenuActivity, 1 posts AddEquipEvent, and any other value only finishes.
     */
    private int isRegister;
    /**
     * Sex code sent to the server: the raw value fetched from the server, or "m"/"f" once the
     * picker has been used; submission is blocked while it is empty.
     */
    private String babySex;

    /**
     * Both extras are read back in initView; deviceId is required there, or the screen closes
     * itself.
     */
    public static void start(Activity mActivity, String deviceId, int isRegister) {
        mActivity.startActivity(new Intent(mActivity, PerfectEquipInfoActivity.class)
                .putExtra(DEVICE_ID, deviceId)
                .putExtra(IS_REGISTER, isRegister));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_perfect_equip_info);
    }

    @Override
    public void initView() {
        setTitle("设置设备信息");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
        deviceId = getIntent().getStringExtra(DEVICE_ID);
        isRegister = getIntent().getIntExtra(IS_REGISTER, 0);
        // Without an id the screen closes before any request or picker is set up, since both the
        // fetch and the save post deviceId.
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }
        getDeviceInfo();
        initTimePicker();
        initSexPicker();
    }

    /**
     * 获取设备信息
     */
    private void getDeviceInfo() {
        // With no network nothing is fetched and no message is shown, so the form starts empty and
        // the user must fill every required field by hand.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post()
                    .url("user_device/user/get_my_binded_device_detail")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("device_id", deviceId)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<EquipDetailBean>>() {
                        @Override
                        public void onResponse(HttpObjectResult<EquipDetailBean> response, int id) {
                            hideLoading();
                            // Only errcode "0" fills the form; any other code just hides the
                            // loading indicator and leaves the fields empty.
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                setDeviceInfo(response.getData());
                            }
                        }
                    });
        }
    }

    /**
     * 设置设备信息
     */
    private void setDeviceInfo(EquipDetailBean data) {
        // Keeping the server's file name lets uploadAvatar pass it straight through, so an
        // unchanged avatar is not uploaded again on save.
        imgName = data.getPortrait_file_name();
        imgPath = data.getPortrait_file();
        Glide.with(this)
                .load(data.getPortrait_file())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.default_avatar_img)
                .into(mBabyAvatar);
        mName.setText(data.getNickname());
        babySex = data.getSex();
        // Any value other than "f", including null, shows the male label, while babySex still
        // keeps the raw server value that will be submitted.
        if (TextUtils.equals("f", data.getSex())) {
            mBabySex.setText("女");
        } else {
            mBabySex.setText("男");
        }
        mBabyBirthday.setText(data.getBirth_date());
        mBabyHeight.setText(data.getHeight());
        mBabyWeight.setText(data.getWeight());
        mTrait.setText(data.getCharacter());
    }

    private void initSexPicker() {
        sexPicker = new OptionsPickerView.Builder(
                PerfectEquipInfoActivity.this,
                new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(
                            int options1, int option2, int options3, View v) {
                        // options1 indexes the list filled below in the order male then female, so
                        // index 0 gives "m" and index 1 gives "f".
                        mBabySex.setText(sex.get(options1));
                        if (TextUtils.equals("男", sex.get(options1))) {
                            babySex = "m";
                        } else {
                            babySex = "f";
                        }
                    }
                })
                .setTitleText("性别").setTitleColor(getResources().getColor(R.color.blue))
                .setContentTextSize(22).setOutSideCancelable(false).build();
        // The list is filled after the builder runs but before setPicker; the listener reads it
        // only when the user confirms a choice.
        sex.add("男");
        sex.add("女");
        sexPicker.setPicker(sex);
    }

    private void initTimePicker() {
        timePickerView = new TimePickerView.Builder(PerfectEquipInfoActivity.this, new TimePickerView
                .OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the year, month and day columns are enabled by setType, and the chosen date
                // is written as year-month-day text, the same string later sent as birth_date.
                String dateTime = TimeMangerUtil.dateToString(date, "yyyy-MM-dd");
                mBabyBirthday.setText(dateTime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消").setSubmitText("确定")
                .setContentSize(18).setTitleSize(20).setTitleText("时间选择")
                .setOutSideCancelable(false).isCyclic(true).setTitleColor(getResources().getColor(R.color.blue))
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a crop result carrying items is handled; if several items come back, the first one
        // replaces the avatar.
        if (requestCode == ImageGridActivity.REQUEST_CODE_CROP && resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> imgs = data.getParcelableArrayListExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
            if (imgs != null && imgs.size() > 0) {
                imgPath = imgs.get(0).path;
                // Clearing imgName marks the avatar as a new local file, which makes uploadAvatar
                // upload it when the form is submitted.
                imgName = "";
                Glide.with(this)
                        .load(imgPath)
                        .transform(new GlideCircleTransform(this))
                        .placeholder(R.drawable.default_avatar_img)
                        .error(R.drawable.default_avatar_img)
                        .into(mBabyAvatar);
            }
        }
    }

    @OnClick({R.id.mSexLayout, R.id.mBirthdayLayout, R.id.mSureBtn, R.id.mBabyAvatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBabyAvatar:
                // Passes one image and twice a size of two thirds of the screen width to the
                // picker; on a 1080-pixel-wide screen that is 720 and 720.
                int size = getResources().getDisplayMetrics().widthPixels;
                ImageGridActivity.start(this, true, true, true, 1, size * 2 / 3, size * 2 / 3);
                break;
            case R.id.mSexLayout:
                if (sexPicker != null) {
                    sexPicker.show();
                }
                break;
            case R.id.mBirthdayLayout:
                if (timePickerView != null) {
                    timePickerView.show();
                }
                break;
            case R.id.mSureBtn:
                String name = mName.getText().toString().trim();
                String birthday = mBabyBirthday.getText().toString().trim();
                String height = mBabyHeight.getText().toString().trim();
                String weight = mBabyWeight.getText().toString().trim();
                String sign = mTrait.getText().toString().trim();
                // Checks run in this order and only the first missing field's toast is shown; the
                // character text is optional and may be sent empty.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShortToast("请填写昵称！");
                    return;
                }
                if (TextUtils.isEmpty(babySex)) {
                    ToastUtils.showShortToast("请填写性别！");
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showShortToast("请填写生日！");
                    return;
                }
                if (TextUtils.isEmpty(height)) {
                    ToastUtils.showShortToast("请填写身高！");
                    return;
                }
                if (TextUtils.isEmpty(weight)) {
                    ToastUtils.showShortToast("请填写体重！");
                    return;
                }
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.showShortToast("选择头像！");
                    return;
                }
                // Passes the field imgName, which is empty after a new avatar is picked and holds
                // the server name otherwise.
                perfectInfo(name, birthday, height, weight, sign, imgName);
                break;
        }
    }

    /**
     * Uploads only when there is a path and no server name, then hands the upload name to picName
     * asynchronously from the upload callback; otherwise the existing name is handed over at once,
     * without a network call.
     */
    private void uploadAvatar(String imgName, Action1<String> picName, Action1<Throwable> onError) {
        if (!TextUtils.isEmpty(imgPath) && TextUtils.isEmpty(imgName)) {
            AliOssUtils.upLoadPath("device/" + deviceId, mSpUtil.getToken())
                    .addFile(imgPath, "")
                    .post(onfinish -> {
                        // Success needs a non-empty result list whose first entry reports success;
                        // a null or empty list is also reported through onError.
                        if (onfinish != null && onfinish.size() > 0 && onfinish.get(0).isSuccess()) {
                            picName.call("" + onfinish.get(0).getUploadName());
                        } else {
                            onError.call(new Throwable("图片上传失败"));
                        }
                    });
        } else {
            picName.call("" + imgName);
        }
    }

    /**
     * 提交信息
     * @param name     昵称
     * @param birthday 生日
     * @param height   身高
     * @param weight   体重
     * @param sign     性格
     */
    private void perfectInfo(String name, String birthday, String height, String weight, String
            sign, String imgName) {
        // Without a network connection nothing is sent and the loading indicator is never shown.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            // The avatar upload runs first so that portrait_file carries a server-side name
            // instead of a local path.
            uploadAvatar(imgName, picName -> {
                OkHttpUtils.post()
                        .url("user_device/user/update_device_info")
                        .addParams("token", mSpUtil.getToken())
                        .addParams("device_id", deviceId)
                        .addParams("nickname", name)
                        .addParams("sex", babySex)
                        .addParams("birth_date", birthday)
                        .addParams("height", height)
                        .addParams("weight", weight)
                        .addParams("character", sign)
                        .addParams("portrait_file", picName)
                        .build()
                        .execute(new ResponseCallback<HttpObjectResult<String>>() {
                            @Override
                            public void onResponse(HttpObjectResult<String> response, int id) {
                                hideLoading();
                                // A non-zero errcode only hides the loading indicator, leaving the
                                // screen open so the user can try again.
                                if (TextUtils.equals(response.getErrcode(), "0")) {
                                    if (isRegister == 0) {
                                        // MenuActivity is started only when its static instance
                                        // field is null, so a second copy is not opened on top of
                                        // an existing one.
                                        if (MenuActivity.instance == null) {
                                            startActivity(new Intent(PerfectEquipInfoActivity.this, MenuActivity
                                                    .class));
                                        }
                                    } else if (isRegister == 1) {
                                        EventBus.getDefault().post(new AddEquipEvent());
                                    }
                                    finish();
                                }
                            }
                        });
            }, onError -> {
                // On upload failure the update request is never sent; the loading indicator is
                // hidden and a toast is shown.
                hideLoading();
                ToastUtils.showShortToast("图片上传失败！");
            });
        }
    }
}
