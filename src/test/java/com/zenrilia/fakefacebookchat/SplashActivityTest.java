/*
 * Checks each way SplashActivity moves on: with no network, after a failed request, or after
 * SplashHolder parses a JSON answer into AdConfig and may show a notice dialog. Every path ends by
 * starting StartActivity and finishing the splash, except the notice's open button, which instead
 * starts a VIEW intent for shareText. reset() restores the AdConfig statics that the parser
 * writes.
 */
package com.zenrilia.fakefacebookchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.config.constants.AdConfig;
import app.dialog.listeners.SplashHolder;
import com.zenrilia.fakefacebookchat.activities.SplashActivity;
import com.zenrilia.fakefacebookchat.activities.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void reset() {
        AdConfig.testMode = false;
        AdConfig.premiumUser = false;
        AdConfig.shareText = "";
    }

    private static void assertStarts(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineSplashOpensStartScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        SplashActivity splash = controller.get();
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before setup so the activity finds no connection when it is
        // created.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.setup();
        // Advances the main looper's clock by four seconds so any delayed step of the splash runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // The intent is peeked rather than taken so assertStarts can still consume it; the start
        // screen is then built from it to check that it launches.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertStarts(splash);
        Robolectric.buildActivity(StartActivity.class, next).setup();
    }

    @Test
    public void onlineRequestErrorOpensStartScreen() throws Exception {
        // Robolectric reports a connected network by default, so this splash issues a real
        // request.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // The answer comes from another thread and is posted back to the main looper, so the test
        // sleeps and idles up to 100 times, 100 ms each, until a start is recorded.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertStarts(splash);
    }

    @Test
    public void noticeDialogOpensOrContinues() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Feeding JSON straight to SplashHolder skips the network; a shareText value makes the
        // notice dialog appear.
        new SplashHolder(splash).onResponse("{\"testMode\":true,\"premiumUser\":true,\"shareText\":\"https://n.example/x\"}");
        assertTrue(AdConfig.testMode && AdConfig.premiumUser);
        ShadowDialog.getLatestDialog().findViewById(R.id.noticeOpenBtn).performClick();
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://n.example/x", open.getDataString());
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        new SplashHolder(splash).onResponse("{\"testMode\":false,\"shareText\":\"https://n.example/x\"}");
        assertFalse(AdConfig.testMode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Continue closes the dialog and goes on to the start screen like an answer with no
        // notice.
        dialog.findViewById(R.id.noticeContinueBtn).performClick();
        assertFalse(dialog.isShowing());
        assertStarts(splash);
    }

    @Test
    public void answerWithoutNoticeOrBadJsonOpensStartScreen() {
        // JSON without shareText and text that is not JSON both go straight to the start screen.
        for (String answer : new String[]{"{\"premiumUser\":true}", "not json"}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            new SplashHolder(splash).onResponse(answer);
            assertStarts(splash);
        }
        // premiumUser is still true after the bad answer, so a parse failure leaves the values
        // from the earlier answer in place.
        assertTrue(AdConfig.premiumUser);
    }
}
