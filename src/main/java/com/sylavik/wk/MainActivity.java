/*
 * Hosts the game in a Unity player activity and passes each Android lifecycle callback, new
 * intents and activity results to a CommonSDKInterface built in onCreate. Every override calls the
 * superclass first and then the wrapper method of the same name with the same arguments.
 */
package com.sylavik.wk;

import android.content.Intent;
import android.os.Bundle;

import com.elrotec.commonsdk.CommonSDKInterface;
import com.unity3d.player.UnityPlayerActivity;

// The host activity: the game's scripts reach the SDK through commonSDKInterface.
public class MainActivity extends UnityPlayerActivity {

    /**
     * Null until onCreate assigns it, and every later override dereferences it, so onCreate must
     * run before any other callback reaches the SDK.
     */
    public CommonSDKInterface commonSDKInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate, with this activity passed in, and given
        // savedInstanceState on the next line.
        commonSDKInterface = new CommonSDKInterface(this);
        commonSDKInterface.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() { super.onStart(); commonSDKInterface.onStart(); }

    @Override
    protected void onRestart() { super.onRestart(); commonSDKInterface.onRestart(); }

    @Override
    protected void onResume() { super.onResume(); commonSDKInterface.onResume(); }

    @Override
    protected void onPause() { super.onPause(); commonSDKInterface.onPause(); }

    @Override
    protected void onStop() { super.onStop(); commonSDKInterface.onStop(); }

    @Override
    protected void onDestroy() { super.onDestroy(); commonSDKInterface.onDestroy(); }

    @Override
    protected void onNewIntent(Intent intent) { super.onNewIntent(intent); commonSDKInterface.onNewIntent(intent); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        commonSDKInterface.onActivityResult(requestCode, resultCode, data);
    }
}
