// Stand-in for the AMap search SDK: the place search, answered from the stand-in's places file
// (LocalPlaces) instead of AMap's web service. A place matches when the keyword is part of its name,
// address or type, the type (if given) part of its type, and the city (if given) is its city (name
// with or without "市", city code or area code); results come a page at a time (pages counted from 1;
// page 0 is the first page too). searchPOIAsyn answers on the main looper, like the SDK; without
// keyword and type it reports CODE_AMAP_CLIENT_INVALID_PARAMETER.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query.trim();
            this.category = category == null ? "" : category.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    private PoiResult searchPOI() throws AMapException {
        final Query q = query;
        if (q == null || (q.query.isEmpty() && q.category.isEmpty())) {
            throw new AMapException("invalid parameter", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<PoiItem> found = new ArrayList<>();
        for (JSONObject place : LocalPlaces.all()) {
            String type = place.optString("type");
            if (!q.query.isEmpty() && !(place.optString("name").contains(q.query)
                    || place.optString("address").contains(q.query) || type.contains(q.query))) continue;
            if (!q.category.isEmpty() && !type.contains(q.category)) continue;
            if (!q.city.isEmpty() && !inCity(place, q.city)) continue;
            found.add(new PoiItem(place.optString("id"), LocalPlaces.point(place), place.optString("name"), place.optString("address")));
        }
        int size = Math.max(1, q.pageSize), from = (Math.max(q.pageNum, 1) - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        return new PoiResult(page);
    }

    private static boolean inCity(JSONObject place, String city) {
        String name = place.optString("city");
        return TextUtils.equals(strip(name), strip(city)) || city.equals(place.optString("citycode")) || city.equals(place.optString("adcode"));
    }

    private static String strip(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            PoiResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = searchPOI();
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) listener.onPoiSearched(result, code);
        });
    }
}
