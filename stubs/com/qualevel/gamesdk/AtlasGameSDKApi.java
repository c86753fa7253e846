// Stand-in for the publisher's game SDK (its sign-in, billing and game-server service): a player
// signs in on this device and is kept in SharedPreferences; a purchase answers unpaid.
package com.qualevel.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.qualevel.gamesdk.callback.SDKCallback;
import com.qualevel.gamesdk.callback.ShowViewCallback;
import com.qualevel.gamesdk.crop.config.SDKConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AtlasGameSDKApi {
    public enum PLATFORM { UJOY }

    /** Only a test's own call sets this; otherwise every purchase answers unpaid. */
    public static boolean paidForTest;

    private static final String TAG = "AtlasGameSDK";
    private final PLATFORM platform;
    private Map<String, String> session;

    public AtlasGameSDKApi(PLATFORM platform) {
        this.platform = platform;
    }

    public void sqSDKInit(Activity activity, SDKCallback callback) {
        Map<String, String> result = new HashMap<>();
        result.put("bundle", activity.getPackageName());
        result.put("gid", SDKConfig.GAMECODE);
        result.put("pid", SDKConfig.PRODUCTID);
        result.put("ptCode", SDKConfig.PTCODE);
        result.put("device", device(activity));
        callback.onResult(1, result);
    }

    public void sqSDKGuestLogin(Activity activity, SDKCallback callback) {
        signIn(activity, "guest", callback);
    }

    public void sqSDKPresentLoginView(Activity activity, SDKCallback callback) {
        signIn(activity, "account", callback);
    }

    public void sqSDKAutoLogin(Activity activity, SDKCallback callback) {
        Map<String, String> saved = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs(activity).getAll().entrySet()) {
            saved.put(entry.getKey(), (String) entry.getValue());
        }
        if (saved.isEmpty()) {
            callback.onResult(0, message("No saved player: please log in"));
            return;
        }
        session = saved;
        callback.onResult(1, new HashMap<>(saved));
    }

    public boolean sqSDKhasLogin() {
        return session != null;
    }

    public void sqSDKLogout(Activity activity, SDKCallback callback) {
        Log.i(TAG, "logout " + session.get("userId"));
        session = null;
        prefs(activity).edit().clear().apply();
        callback.onResult(1, new HashMap<String, String>());
    }

    public void sqSDKReportServerCode(Activity activity, String serverCode, String roleId, String roleName) {
        Log.i(TAG, "server " + serverCode + " role " + roleId + " " + roleName);
    }

    public void sqSDKInAppPurchase(Activity activity, String roleId, String roleName, String roleLevel,
                                   String serverId, String productId, String cpOrderId, String remark,
                                   SDKCallback callback) {
        Log.i(TAG, "purchase " + productId + " order " + cpOrderId + " role " + roleId + " server " + serverId);
        if (paidForTest) {
            callback.onResult(1, new HashMap<String, String>());
        } else {
            callback.onResult(0, message("Payment for " + productId + " not completed"));
        }
    }

    public void sqSDKPresentUserCenterView(Activity activity, final ShowViewCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("User center")
                .setMessage("userId: " + (session == null ? "not signed in" : session.get("userId"))).create();
        dialog.setOnShowListener(d -> callback.onViewShow());
        dialog.setOnDismissListener(d -> callback.onViewDismiss());
        dialog.show();
    }

    public void sqSDKPresentOnlineChatView(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Online chat").setMessage("Customer service").show();
    }

    public void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }
    public void onStart(Activity activity) { Log.d(TAG, "onStart"); }
    public void onRestart(Activity activity) { Log.d(TAG, "onRestart"); }
    public void onResume(Activity activity) { Log.d(TAG, "onResume"); }
    public void onPause(Activity activity) { Log.d(TAG, "onPause"); }
    public void onStop(Activity activity) { Log.d(TAG, "onStop"); }
    public void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    private void signIn(Activity activity, String userType, SDKCallback callback) {
        session = new HashMap<>();
        session.put("userId", UUID.randomUUID().toString());
        session.put("userType", userType);
        session.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        session.put("dev", device(activity));
        session.put("gameCode", SDKConfig.GAMECODE);
        session.put("channelId", platform.name());
        SharedPreferences.Editor editor = prefs(activity).edit().clear();
        for (Map.Entry<String, String> entry : session.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
        callback.onResult(1, new HashMap<>(session));
    }

    private static Map<String, String> message(String msg) {
        Map<String, String> result = new HashMap<>();
        result.put("msg", msg);
        return result;
    }

    private static String device(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : Build.MODEL;
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("atlas_player", Activity.MODE_PRIVATE);
    }
}
