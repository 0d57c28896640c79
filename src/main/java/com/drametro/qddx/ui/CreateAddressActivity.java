/*
 * Creates a new delivery address or edits an existing one, then saves it to the server. Which mode
 * applies depends on whether a ReciveAddressBean arrives in the intent. The region list comes from
 * a bundled JSON file: a worker thread parses it into items, and a handler message then flattens
 * items into the three-level province/city/district lists the picker shows. Picking a region sets
 * both the names and the ids, and save checks the form before posting every field. In edit mode
 * the record id is added to the post. A successful save broadcasts AddressChangedEvent and closes
 * the screen.
 */
package com.drametro.qddx.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.CustomerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.ReciveAddressBean;
import com.drametro.qddx.bean.SimpleAddressBean;
import com.drametro.qddx.event.AddressChangedEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.okhttputils.builder.PostFormBuilder;
import com.drametro.qddx.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateAddressActivity extends HPTBaseActivity {

    /**
     * Intent extra key for the address being edited, which is read back with getParcelableExtra,
     * so the bean must be Parcelable.
     */
    private static final String EDIT_ADDRESS = "edit_address";
    @BindView(R.id.mName)
    EditText mName;
    @BindView(R.id.mNameLayout)
    RelativeLayout mNameLayout;
    @BindView(R.id.mPhone)
    EditText mPhone;
    @BindView(R.id.mPhoneLayout)
    RelativeLayout mPhoneLayout;
    @BindView(R.id.mTxt4)
    TextView mTxt4;
    @BindView(R.id.mCityLayout)
    RelativeLayout mCityLayout;
    @BindView(R.id.mAddressDetail)
    EditText mAddressDetail;
    @BindView(R.id.mAddressDetailLayout)
    RelativeLayout mAddressDetailLayout;
    @BindView(R.id.mDefaultAddressLayout)
    LinearLayout mDefaultAddressLayout;
    @BindView(R.id.mSaveBtn)
    Button mSaveBtn;
    @BindView(R.id.mCheckBox1)
    CheckBox mCheckBox1;

    /**
     * Set once in initView and read on save, where it chooses whether to send the record id and
     * which success toast to show.
     */
    private boolean isEdit;
    private ReciveAddressBean addressBean;

    private OptionsPickerView pvOptions;
    /**
     * Region tree parsed from the JSON file, with one entry per province. Each node has a name
     * (getN), an id (getV) and child nodes (getC).
     */
    private List<SimpleAddressBean> items = new ArrayList<>();
    /**
     * Picker data derived from items. Index i here always refers to items.get(i), and the same
     * rule holds one level down for cities, which is how the picker callback maps positions back
     * to ids.
     */
    @NonNull
    private List<String> provinces = new ArrayList<>(); //一级选项
    @NonNull
    private List<List<String>> citys = new ArrayList<>(); //二级选项
    @NonNull
    private List<List<List<String>>> areas = new ArrayList<>(); //三级选项
    /**
     * The current region selection, sent on save. It is seeded from the bean in edit mode and
     * overwritten by each picker confirmation.
     */
    private String provinceName;
    private String provinceId;
    private String cityName;
    private String cityId;
    private String areaName;
    private String areaId;
    /**
     * Only the value set from mCheckBox1 at save time is sent, so this starting value matters only
     * until the first save.
     */
    private String isDefault = "1";

    /**
     * Any message, whatever its what value, ends the loading indicator that getJsonData started
     * and rebuilds the picker lists on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            setAddressData();
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreateAddressActivity.class));
    }

    /**
     * Passing an existing address puts the screen into edit mode and pre-fills the form.
     */
    public static void start(Activity activity, ReciveAddressBean data) {
        activity.startActivity(new Intent(activity, CreateAddressActivity.class).putExtra(EDIT_ADDRESS, data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_create_address);
    }

    /**
     * On each touch-down, KeyboardUtils decides from the focused view and the touch point whether
     * the keyboard should close. The event is always passed on afterwards, so taps still reach
     * their targets.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isShouldHideInput(v, ev)) {
                if (KeyboardUtils.hideInputMethod(this, v)) {
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView() {
        setTitle("新建收货地址");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
        // A missing extra returns null, which selects create mode.
        addressBean = getIntent().getParcelableExtra(EDIT_ADDRESS);
        if (addressBean != null) {
            setEditUI();
            isEdit = true;
        } else {
            isEdit = false;
        }

        // The picker is built right away, but it receives its lists only when opened, so it always
        // gets the lists as they are at that moment.
        getJsonData();
        initPickView();
    }

    private void setEditUI() {
        mName.setText(addressBean.getContact_name());
        mPhone.setText(addressBean.getContact_mobile());
        // Names are joined with no separator here, while the picker callback separates them with
        // two spaces.
        mTxt4.setText(String.format("%s%s%s", addressBean.getProvince_name(),
                addressBean.getCity_name(), addressBean.getDistrict_name()));
        mAddressDetail.setText(addressBean.getAddress_detail());
        if (TextUtils.equals("1", addressBean.getIs_default())) {
            mCheckBox1.setChecked(true);
            isDefault = "1";
        } else {
            mCheckBox1.setChecked(false);
            isDefault = "0";
        }
        // Copies the stored ids and names as well, so saving without reopening the picker sends
        // the original region unchanged.
        provinceId = addressBean.getProvince_id();
        provinceName = addressBean.getProvince_name();
        cityId = addressBean.getCity_id();
        cityName = addressBean.getCity_name();
        areaId = addressBean.getDistrict_id();
        areaName = addressBean.getDistrict_name();
    }

    private void initPickView() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String cityT = "";
                String areaT = "";
                String provinceT = provinces.get(options1);
                provinceName = provinceT;
                if (citys.get(options1).size() > 0) {
                    cityT = citys.get(options1).get(option2);
                    cityName = cityT;
                }
                // A province with no cities has an empty district list at position 0, so this
                // check fails and areaName keeps its earlier value while areaId is set to "0".
                if (areas.get(options1).get(option2).size() > 0) {
                    areaT = areas.get(options1).get(option2).get(options3);
                    areaName = areaT;
                }
                if (TextUtils.isEmpty(cityT)) {
                    mTxt4.setText(provinceT);
                } else {
                    if (TextUtils.isEmpty(areaT)) {
                        String simpleAddress = provinceT + "  " + cityT;
                        mTxt4.setText(simpleAddress);
                    } else {
                        String simpleAddress = provinceT + "  " + cityT + "  " + areaT;
                        mTxt4.setText(simpleAddress);
                    }
                }
                // Ids are read from items at the same positions the picker reports, which relies
                // on provinces, citys and areas being built in items' order.
                provinceId = items.get(options1).getV();
                if (!TextUtils.isEmpty(cityT)) {
                    cityId = items.get(options1).getC().get(option2).getV();
                } else {
                    cityId = "0";
                }
                if (!TextUtils.isEmpty(areaT)) {
                    areaId = items.get(options1).getC().get(option2).getC().get(options3).getV();
                } else {
                    areaId = "0";
                }
            }
        }).setTitleText(getResources().getString(R.string.city_select))
                .setTitleColor(getResources().getColor(R.color.blue))
                .setContentTextSize(22)
                .setOutSideCancelable(false)
                .build();
    }

    private void getJsonData() {
        // The loading indicator stays up until the handler message arrives from the worker thread.
        showLoading("");
        String json = CustomerUtil.getJson(this, "address_file.json");
        // The file is read on the calling thread, but parsing runs on a worker thread. The picker
        // lists themselves are rebuilt on the main thread through handler, once every entry is
        // parsed, so the main thread never reads items while the worker still adds to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file must be an object with a "data" array, and each element is mapped onto
                // a SimpleAddressBean by re-serialising it and parsing it again.
                JSONArray array = JSON.parseObject(json).getJSONArray("data");
                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String objJson = obj.toString();
                    SimpleAddressBean addressBean = JSON.parseObject(objJson, SimpleAddressBean.class);
                    items.add(addressBean);
                }
                // Sent only after the loop ends. If parsing throws, no message is sent and the
                // loading indicator stays up.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Rebuilds all three lists from scratch, so calling it again does not duplicate entries.
     */
    private void setAddressData() {
        provinces.clear();
        citys.clear();
        areas.clear();
        for (int j = 0; j < items.size(); j++) {
            provinces.add(items.get(j).getN());
            List<String> cityTemp = new ArrayList<>();
            List<List<String>> areaTemp1 = new ArrayList<>();
            // Every province adds exactly one entry to each list, and every city adds one district
            // list, which keeps the indexes of all three lists in step.
            if (items.get(j).getC() != null && items.get(j).getC().size() != 0) {
                for (int k = 0; k < items.get(j).getC().size(); k++) {
                    cityTemp.add(items.get(j).getC().get(k).getN());
                    List<String> areaTemp = new ArrayList<>();
                    // A city with no districts gets a single "" so the third column has one blank
                    // row. The callback reads that as no district.
                    if ((items.get(j).getC().get(k).getC() == null) || (items.get(j).getC().get(k).getC().size() == 0)) {
                        areaTemp.add("");
                    } else {
                        for (int l = 0; l < items.get(j).getC().get(k).getC().size(); l++) {
                            areaTemp.add(items.get(j).getC().get(k).getC().get(l).getN());
                        }
                    }

                    areaTemp1.add(areaTemp);
                }
            } else {
                // A province with no cities gets one blank city but an empty district list, unlike
                // a blank district above.
                cityTemp.add("");
                areaTemp1.add(new ArrayList<String>());
            }

            areas.add(areaTemp1);
            citys.add(cityTemp);
        }
    }

    @OnClick({R.id.mCityLayout, R.id.mDefaultAddressLayout, R.id.mSaveBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCityLayout:
                // The lists are passed again on every open, so a picker opened before parsing
                // finishes shows whatever the lists hold at that time.
                if (pvOptions != null) {
                    pvOptions.setPicker(provinces, citys, areas);
                    pvOptions.show();
                }
                break;
            case R.id.mDefaultAddressLayout:
                // The whole row toggles the checkbox. The value is read only when saving.
                mCheckBox1.setChecked(!mCheckBox1.isChecked());
                break;
            case R.id.mSaveBtn:
                // Checks run in form order, and the first empty field shows its toast and stops
                // the save. A new address needs a picker selection first, because provinceName
                // starts as null.
                if (mCheckBox1.isChecked()) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
                String userName = mName.getText().toString().trim();
                String phone = mPhone.getText().toString().trim();
                String detailAddress = mAddressDetail.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showShortToast("请填写收货人姓名！");
                    break;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请填写收货人联系电话！");
                    break;
                }
                if (TextUtils.isEmpty(provinceName)) {
                    ToastUtils.showShortToast("请选择收货地址！");
                    break;
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    ToastUtils.showShortToast("请填写详细收货地址！");
                    break;
                }
                createAddress(isDefault, userName, phone, detailAddress);
                break;
        }
    }

    private void createAddress(String isDefault, String userName, String phone, String detailAddress) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            PostFormBuilder pameras = OkHttpUtils.post().url("shop/receiver_address/edit_user_address");
            // Create and edit share one endpoint, and only the extra "id" parameter marks the
            // request as an edit.
            if (isEdit){
                pameras.addParams("id",addressBean.getId());
            }
                    // Country is fixed to id "1" and zipcode is always empty. City and district
                    // ids may be "0" when the picker found no such level.
                    pameras.addParams("token", mSpUtil.getToken())
                    .addParams("country_id", "1")
                    .addParams("country_name", "中国")
                    .addParams("province_id", provinceId)
                    .addParams("province_name", provinceName)
                    .addParams("city_id", cityId)
                    .addParams("city_name", cityName)
                    .addParams("district_id", areaId)
                    .addParams("district_name", areaName)
                    .addParams("address_detail", detailAddress)
                    .addParams("zipcode", "")
                    .addParams("contact_mobile", phone)
                    .addParams("contact_name", userName)
                    .addParams("is_default", isDefault)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    // Only errcode "0" counts as success. Any other code hides the loading
                    // indicator and leaves the screen open without a message.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        if (isEdit) {
                            ToastUtils.showShortToast("收货地址编辑成功！");
                        } else {
                            ToastUtils.showShortToast("收货地址创建成功！");
                        }
                        // The event is posted before finish so EventBus subscribers see the
                        // change.
                        EventBus.getDefault().post(new AddressChangedEvent());
                        finish();
                    }
                }
            });
        }
    }
}
