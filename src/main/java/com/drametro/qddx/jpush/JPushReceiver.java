package com.drametro.qddx.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.im3.utils.GreenDaoManager;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.qddx.bean.JPushMessage;
import com.drametro.qddx.event.JPushMessageEvent;
import com.drametro.qddx.ui.FlushActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the pushes of JPush. A received message or notification is stored for the logged-in
 * user (nothing is stored for a guest) and announced with a JPushMessageEvent; opening a
 * notification starts the app on its message tab.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            String userId = new SharePreferenceUtil(context, "userLogin").getUserId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            JPushMessage message = toMessage(bundle);
            if (message == null) {
                return;
            }
            message.setExtras_type(userId);
            message.setIs_check(false);
            GreenDaoManager.getInstance().getNewSession().getJPushMessageDao().insert(message);
            EventBus.getDefault().post(new JPushMessageEvent());
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            context.startActivity(new Intent(context, FlushActivity.class)
                    .putExtra("is_jpush", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    /**
     * The message from the push's extras (JSON with the message fields); the push title and the
     * time of arrival when the extras have none. Null when the extras are not JSON.
     */
    private static JPushMessage toMessage(Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JSONObject json;
        try {
            json = TextUtils.isEmpty(extras) ? new JSONObject() : new JSONObject(extras);
        } catch (JSONException e) {
            Log.e("JPushReceiver", "extras are not JSON: " + extras);
            return null;
        }
        JPushMessage message = new JPushMessage();
        message.setType(json.optString("type"));
        message.setTitle(json.optString("title"));
        message.setNickname(json.optString("nickname"));
        message.setDistance(json.optString("distance"));
        message.setObj_name(json.optString("obj_name"));
        message.setNum(json.optString("num"));
        message.setExtend_field_three(json.optString("extend_field_three"));
        message.setCreate_time(json.optString("create_time"));
        if (TextUtils.isEmpty(message.getTitle())) {
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            message.setTitle(TextUtils.isEmpty(title) ? bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE) : title);
        }
        if (TextUtils.isEmpty(message.getCreate_time())) {
            message.setCreate_time(TimeMangerUtil.getStanrdTime());
        }
        return message;
    }
}
