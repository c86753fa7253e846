/*
 * Runs the whole game-side flow once as a printed walkthrough rather than as assertions. Each step
 * goes through job, which prints the step name, then the new lines under the Unity, AppsFlyer,
 * game SDK and wrapper tags, then any toast and any newly shown dialog. logsSeen and dialogSeen
 * carry over between steps, so each step prints only what it produced. The order matters: later
 * logins and ChangeAccount act on the player signed in by earlier steps, and the lifecycle step
 * destroys the activity last.
 */
package com.sylavik.wk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.elrotec.commonpush.MyFirebaseInstanceIDService;
import com.elrotec.commonsdk.CommonSDKInterface;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The game's part, not a test: mvn -q test -Dtest=UnityGameExample
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    private static final List<String> TAGS = List.of("Unity", "AppsFlyer", "AtlasGameSDK", CommonSDKInterface.TAG);
    /**
     * Count of ShadowLog entries already printed.
     */
    private int logsSeen;
    /**
     * The latest dialog already handled, so it is not printed again.
     */
    private AlertDialog dialogSeen;

    @Test
    public void play() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class);
        // setup() runs inside a job so that its init and onCreate logs print under "start".
        job("start", () -> game.setup());
        CommonSDKInterface sdk = game.get().commonSDKInterface;
        // Runs before anything is saved, so it should print the no-saved-player toast; the
        // AutoLogin after Login restores that player.
        job("AutoLogin", sdk::AutoLogin);
        job("GuestLogin", sdk::GuestLogin);
        job("Login", sdk::Login);
        job("AutoLogin", sdk::AutoLogin);
        job("ChangeAccount", sdk::ChangeAccount);
        job("SubmitRole", () -> sdk.SubmitRole("S1", "10001", "Hero"));
        job("UpgradeData", () -> sdk.UpgradeData("12"));
        job("Purchase", () -> sdk.Purchase("10001", "Hero", "12", "S1", "gem_60", "order-1", ""));
        job("SDKPresentUserCenterView", sdk::SDKPresentUserCenterView);
        job("SDKPresentOnlineChatView", sdk::SDKPresentOnlineChatView);
        job("ExitGame", sdk::ExitGame);
        job("push token", () -> Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1));
        job("lifecycle", () -> game.pause().stop().restart().resume().pause().stop().destroy());
    }

    private void job(String name, Runnable call) {
        System.out.println("== " + name);
        call.run();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Only entries appended since the last job; with logsSeen 5 and 8 logs, items 5 to 7 are
        // printed.
        for (ShadowLog.LogItem item : logs.subList(logsSeen, logs.size())) {
            if (TAGS.contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        logsSeen = logs.size();
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            // Cleared so the next job prints a toast only if it raises a new one.
            ShadowToast.reset();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog stays the same object until another one is made, so comparing it with
        // dialogSeen skips dialogs that earlier steps already printed.
        if (dialog != dialogSeen && dialog.isShowing()) {
            ShadowAlertDialog shown = shadowOf(dialog);
            System.out.println("  view: " + shown.getTitle() + " / " + shown.getMessage());
            dialog.dismiss();
        }
        dialogSeen = dialog;
    }
}
