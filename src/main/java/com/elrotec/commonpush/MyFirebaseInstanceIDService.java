/*
 * Receives Firebase instance ID token refreshes, logs the new token and hands it to Unity as a
 * string message to the "Main" object's SendRegisterIDToService method.
 */
package com.elrotec.commonpush;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.unity3d.player.UnityPlayer;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "UJoyFCMIIDService";

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * UnitySendMessage passes the token as the message argument; getToken can return null when no
     * token exists yet, and that null is passed on unchanged.
     */
    private void sendRegistrationToServer(String token) {
        UnityPlayer.UnitySendMessage("Main", "SendRegisterIDToService", token);


    }

}
