/*
 * Stand-in for the ad SDK's AppManage, which is not rebuilt here: it shows no ad and calls back at
 * once, so that each screen closes on back as it does after an ad.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;

public class AppManage {
    public static final String FACEBOOK = "Facebook";

    private static AppManage instance;

    public interface MyCallback {
        void callbackCall();
    }

    public static AppManage getInstance(Context context) {
        if (instance == null) {
            instance = new AppManage();
        }
        return instance;
    }

    public void show_INTERSTIAL(Activity activity, MyCallback callback, String adName) {
        callback.callbackCall();
    }
}
