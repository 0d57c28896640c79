/*
 * Lets the user search for places by keyword with the AMap POI service and hands the chosen
 * PoiItem back to the calling activity. startForResult opens the screen with an optional preset
 * keyword. onCreate puts that keyword in the text box and subscribes to the current location. Each
 * location update stores the fix and, if a preset keyword exists, searches it in the located city.
 * Pressing the keyboard's search action searches the typed text instead. Tapping a result finishes
 * with RESULT_CODE and the item in the intent, and the caller passes its onActivityResult
 * arguments to the static onResult to unpack it.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.SearchLocationAdapter;
import com.drametro.qddx.map.location.LocationObservable;
import com.drametro.qddx.utils.KeyboardUtils;

import rx.functions.Action1;

public class GaodeSearchPlaceActivity extends HPTBaseActivity implements SearchLocationAdapter.SearchLocationCallBack {


    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mDeleteBtn)
    ImageView mDeleteBtn;
    @BindView(R.id.mCancelText)
    TextView mCancelText;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    /**
     * Latest location fix from LocationObservable. It stays null until the first fix arrives, and
     * until then searches are built with an empty city name.
     */
    private AMapLocation aMapLocation;
    @NonNull
    private SearchLocationAdapter adapter = new SearchLocationAdapter(this);
    private static final String EXTRA_SEARCH_KEY = "extra_search_key";
    /**
     * Keyword passed in at launch. The location callback searches this value, not whatever the
     * text box holds at that moment.
     */
    private String query;
    /**
     * onResult requires both REQUEST_CODE and RESULT_CODE to match. Leaving with finish and no
     * setResult yields RESULT_CANCELED, so no callback fires in that case.
     */
    private static final int REQUEST_CODE = 101;
    private static final int RESULT_CODE = 102;
    private static final String EXTRA_RESULT_DATA = "extra_result_data";

    /**
     * @param query    需要进行查询的字符串，为null或者空字符串时，editText为空
     */
    public static void startForResult(Activity activity, String query) {
        activity.startActivityForResult(new Intent(activity, GaodeSearchPlaceActivity.class).putExtra(EXTRA_SEARCH_KEY, query), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_gaode_search_place);
        query = getIntent().getStringExtra(EXTRA_SEARCH_KEY);
        // mEditText is used right after setContentViewId, so the views must already be bound by
        // the time that call returns.
        mEditText.setText(query);
        //刷新定位到当前的城市
        LocationObservable.from(this).subscribe(aMapLocation -> {
            // Stored before onLocationFinish runs, so that searchData can read the city from it.
            GaodeSearchPlaceActivity.this.aMapLocation = aMapLocation;
            onLocationFinish();
        });
    }

    /**
     * 定位result返回
     * 如果查询的文本框是非空的，且查询的key值不为空，就进行查询数据
     */
    private void onLocationFinish() {
        // Both checks must pass: the box must still hold text, and a launch keyword must exist.
        // Example: launched with "airport" and the box left alone, it searches "airport". If the
        // delete button has cleared the box, no automatic search runs.
        if (!TextUtils.isEmpty(mEditText.getText().toString()) && !TextUtils.isEmpty(query)) {
            searchData(query);
        }
    }


    @OnEditorAction(R.id.mEditText)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action. Any other action, or an empty box, returns
        // false so the editor's default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(mEditText.getText().toString())) {
            KeyboardUtils.hideInputMethod(this, v);
            searchData(mEditText.getText().toString());
            return true;
        }
        return false;
    }


    @Override
    public void initView() {
        getAppBar().setVisibility(View.GONE);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setAdapter(adapter);
    }

    /**
     * 搜索定位
     */
    private void searchData(String query) {
        // Stays empty when no location has arrived yet, and the query is then built without a city
        // name.
        String cityName = "";
        if (aMapLocation != null) {
            cityName = aMapLocation.getCity();
        }
        searchKeyWords(query, cityName);
    }

    @Override
    public void onLcoationClick(PoiItem poiItem) {
        // onResult checks for RESULT_CODE, not RESULT_OK, so the two must stay in step.
        setResult(RESULT_CODE, new Intent().putExtra(EXTRA_RESULT_DATA, poiItem));
        finish();
    }

    /**
     * 根据关键字+城市名称进行搜索具体的点
     *
     * @param keyword  关键字
     * @param cityName 城市名称
     */
    private void searchKeyWords(String keyword, String cityName) {
        showLoading("", true);
        // The second argument is the POI type filter, left empty here. This local shadows the
        // query field.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityName);
        // Only the first page, with at most 20 results, is requested. No further pages are
        // fetched.
        query.setPageNum(0);
        query.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Any non-success code empties the list and shows a toast. hideLoading runs in
                // both branches and closes the dialog opened by showLoading.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    adapter.setData(poiResult.getPois());
                } else {
                    adapter.setData(null);
                    toast("没有搜索到数据");
                }
                hideLoading();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @OnClick({R.id.mDeleteBtn, R.id.mCancelText})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mCancelText:
                finish();
                break;
            case R.id.mDeleteBtn:
                // Only the text is cleared. The result list keeps its current items.
                mEditText.setText("");
                break;
        }
    }

    /**
     * 地方选择回调
     */
    public static void onResult(int requestCode, int resultCode, Intent data, Action1<PoiItem> onResult) {
        // onResult is called only when both codes match, data is non-null and the extra unparcels
        // to a non-null PoiItem. In every other case nothing is called.
        if (resultCode == RESULT_CODE && requestCode == REQUEST_CODE) {
            if (data != null) {
                PoiItem poiItem = data.getParcelableExtra(EXTRA_RESULT_DATA);
                if (poiItem != null) {
                    onResult.call(poiItem);
                }
            }
        }
    }
}
