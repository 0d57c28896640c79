/*
 * Stores one boolean flag or one list of objects, as JSON, in a named private SharedPreferences
 * file. Every write clears the whole file before putting its key, so only the last key written
 * survives.
 */
package com.drametro.qddx.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过SharedPreferences来保存对象List
 */

public class SPListSaveUtil {

    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    public SPListSaveUtil(Context mContext, String preferenceName) {

        preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }


    public void setConfig(String tag, boolean state) {
        editor.clear();
        editor.putBoolean(tag, state);
        editor.commit();
    }

    public boolean getConfig(String tag) {
        // A key that was never written reads as true.
        return preferences.getBoolean(tag, true);
    }


    public <T> void setDataList(String tag, List<T> datalist) {
        // A null or empty list writes nothing, leaving the stored value as it was.
        if (null == datalist || datalist.size() <= 0)
            return;
        String strJson = JSON.toJSONString(datalist);
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }


    public <T> List<T> getDataList(String tag, Class clazz) {
        List<T> datalist = new ArrayList<T>();
        // With no stored string, an empty list is returned; otherwise fastjson parses the JSON
        // array into elements of clazz.
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        datalist = JSONObject.parseArray(strJson, clazz);
        return datalist;
    }


}
