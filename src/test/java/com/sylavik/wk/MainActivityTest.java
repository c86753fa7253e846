/*
 * Robolectric tests that drive MainActivity's CommonSDKInterface and check what reaches the SDK,
 * Unity, AppsFlyer and Firebase classes by reading ShadowLog lines, toasts and alert dialogs.
 * JUnit builds a new instance for each test, so each test starts from a freshly set-up activity
 * made by the field initializers. lastLogin parses the JSON sent to Unity's
 * Main.SetLoginfoFromService. The @After hook clears the static paidForTest flag, so a paid
 * purchase cannot carry into other tests.
 */
package com.sylavik.wk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elrotec.commonpush.MyFirebaseInstanceIDService;
import com.elrotec.commonsdk.CommonSDKInterface;
import com.google.firebase.iid.FirebaseInstanceId;
import com.qualevel.gamesdk.AtlasGameSDKApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs create, start, postCreate, resume and visible, so SDK init and the onCreate,
     * onStart and onResume logs happen before any test body runs.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Read after setup, once onCreate has assigned the field.
     */
    private final CommonSDKInterface sdk = controller.get().commonSDKInterface;

    @After
    public void unpaid() {
        // paidForTest is static and outlives the test instance, so without this reset later
        // purchases would also answer paid.
        AtlasGameSDKApi.paidForTest = false;
    }

    /**
     * Keeps only the message text of each item with the given tag, in logged order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static JSONObject lastLogin() throws Exception {
        List<String> unity = logs("Unity");
        // Uses the newest Unity message, so after several logins it checks the latest one.
        String last = unity.get(unity.size() - 1);
        String prefix = "Main.SetLoginfoFromService(";
        assertTrue(last, last.startsWith(prefix));
        // Drops the prefix and the closing parenthesis: Main.SetLoginfoFromService({"a":"b"})
        // leaves the JSON text {"a":"b"}.
        return new JSONObject(last.substring(prefix.length(), last.length() - 1));
    }

    @Test
    public void startInitsSdkWithGameSettings() {
        String init = logs(CommonSDKInterface.TAG).get(0);
        // Matched only as a prefix, so whatever the init line logs after these fixed settings may
        // vary.
        assertTrue(init, init.startsWith("----------sqSDKInit-------------com.sylavik.wk  :wk  :34 :ujoy :"));
        // The SDK's first lifecycle log is onCreate, which shows that MainActivity.onCreate
        // forwarded to it.
        assertEquals("onCreate", logs("AtlasGameSDK").get(0));
    }

    @Test
    public void loginSendsEveryUserInfoEntryAndAgentName() throws Exception {
        sdk.Login();
        JSONObject login = lastLogin();
        for (String key : new String[] {"userId", "timeStamp", "dev", "gameCode", "channelId"}) {
            assertTrue(key, login.getString(key).length() > 0);
        }
        assertEquals("account", login.getString("userType"));
        assertEquals("ujoy", login.getString("agentName"));
        // Seven keys: the five checked above, plus userType and agentName.
        assertEquals(7, login.length());
    }

    @Test
    public void guestLoginSignsInAGuest() throws Exception {
        sdk.GuestLogin();
        assertEquals("guest", lastLogin().getString("userType"));
    }

    @Test
    public void autoLoginToastsWithoutSavedPlayerAndSignsTheSavedOneInAgain() throws Exception {
        sdk.AutoLogin();
        assertEquals("No saved player: please log in", ShadowToast.getTextOfLatestToast());
        // A failed auto-login must send nothing to Unity.
        assertTrue(logs("Unity").isEmpty());

        sdk.Login();
        String userId = lastLogin().getString("userId");
        // The second activity has a new CommonSDKInterface, so the same userId can only return
        // through the player data saved by the login above.
        Robolectric.buildActivity(MainActivity.class).setup().get().commonSDKInterface.AutoLogin();
        assertEquals(userId, lastLogin().getString("userId"));
    }

    @Test
    public void changeAccountLogsOutOnlyWhenSignedIn() throws Exception {
        // The first call runs while signed out, so no logout line may appear; it is still expected
        // to sign a player in.
        sdk.ChangeAccount();
        String first = lastLogin().getString("userId");
        assertTrue(logs("AtlasGameSDK").stream().noneMatch(m -> m.startsWith("logout")));

        sdk.ChangeAccount();
        // The second call runs while signed in, so it must log out the first player and then sign
        // in a different userId.
        assertTrue(logs("AtlasGameSDK").contains("logout " + first));
        assertNotEquals(first, lastLogin().getString("userId"));
    }

    @Test
    public void submitRoleReachesTheSdk() {
        sdk.SubmitRole("S1", "10001", "Hero");
        assertTrue(logs("AtlasGameSDK").contains("server S1 role 10001 Hero"));
    }

    @Test
    public void upgradeDataTracksLevelAchieved() {
        sdk.UpgradeData("12");
        // Expects the level as the only entry of the event map, printed in Map.toString form.
        assertEquals("af_level_achieved {af_level=12}", logs("AppsFlyer").get(0));
    }

    @Test
    public void purchaseToastsOnlyWhenUnpaid() {
        sdk.Purchase("10001", "Hero", "12", "S1", "gem_60", "order-1", "");
        // paidForTest is false here, so the SDK answers unpaid and the test expects its msg after
        // "message: ".
        assertEquals("message: Payment for gem_60 not completed", ShadowToast.getTextOfLatestToast());

        // Cleared so that the null check below sees only toasts from the paid purchase.
        ShadowToast.reset();
        AtlasGameSDKApi.paidForTest = true;
        sdk.Purchase("10001", "Hero", "12", "S1", "gem_60", "order-2", "");
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void userCenterShowsThePlayer() throws Exception {
        sdk.GuestLogin();
        sdk.SDKPresentUserCenterView();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog must name the guest who just signed in, the same userId sent to Unity.
        assertEquals("userId: " + lastLogin().getString("userId"), dialog.getMessage().toString());
    }

    @Test
    public void onlineChatShows() {
        sdk.SDKPresentOnlineChatView();
        assertEquals("Online chat", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void exitGameTellsUnity() {
        sdk.ExitGame();
        assertEquals("Main.SDKExitGame(0)", logs("Unity").get(0));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // The expected list begins with the onCreate, onStart and onResume that setup() already
        // logged.
        controller.pause().stop().restart().resume();
        // Delivers a result through the shadow; MainActivity forwards it, and it must appear as
        // requestCode 7 and resultCode 1.
        shadowOf(controller.get()).callOnActivityResult(7, 1, new Intent());
        controller.pause().stop().destroy();
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onActivityResult 7 1", "onPause", "onStop", "onDestroy"), logs("AtlasGameSDK"));
    }

    @Test
    public void pushTokenGoesToUnity() {
        // Starting the service calls onTokenRefresh from onStartCommand; getToken returns one kept
        // value, so reading it here gives the token that was sent.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        assertEquals("Main.SendRegisterIDToService(" + FirebaseInstanceId.getInstance().getToken() + ")",
                logs("Unity").get(0));
    }
}
