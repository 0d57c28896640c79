package com.drametro.itravel.utils;

import android.content.Context;

import com.drametro.itravel.molde.User;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CustomerUtil {

    /**
     * Keeps the whole profile of the logged-in user as JSON in the session preferences, so it goes
     * with them on logout.
     */
    public static void saveUserInfo(Context context, User user) {
        context.getSharedPreferences("userLogin", Context.MODE_PRIVATE).edit()
                .putString("user_info", new Gson().toJson(user)).apply();
    }

    /**
     * The text of an asset file (UTF-8), or "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
