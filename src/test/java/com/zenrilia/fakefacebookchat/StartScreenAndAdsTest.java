package com.zenrilia.fakefacebookchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import app.config.constants.AdConfig;
import app.config.constants.AdHelper;
import com.facebook.appevents.i0.e_2;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.zenrilia.fakefacebookchat.activities.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenAndAdsTest {

    @Before
    public void reset() {
        AdConfig.showBannerAds = true;
        AdHelper.adShownOnce = false;
        SplashActivity.interstitialA = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static Dialog backDialog(StartActivity start) {
        start.onBackPressed();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void assertOpens(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (cls != PlayCoreDialogWrapperActivity.class) {
            Robolectric.buildActivity((Class<Activity>) cls, next).setup();
        }
    }

    private static void assertOpensSite(Activity from, View ad) {
        ad.performClick();
        Intent tab = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(AdConfig.siteUrl, tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    private static void assertImage(View adSlot) {
        assertNotNull(((ImageView) adSlot).getDrawable());
    }

    @Test
    public void startScreenOpensChatsAndContacts() {
        StartActivity start = start();
        start.findViewById(R.id.openChatsBtn).performClick();
        assertOpens(start, MainActivity.class);
        start.findViewById(R.id.openContactsBtn).performClick();
        assertOpens(start, GirlsListActivity.class);
    }

    @Test
    public void exitDialogShowsHouseAdCancelsAndExits() {
        StartActivity start = start();
        Dialog dialog = backDialog(start);
        assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(R.id.exitTitle)).getText().toString());
        assertImage(((ViewGroup) dialog.findViewById(R.id.nativeAdFrame)).getChildAt(0));
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing() || start.isFinishing());
        backDialog(start).findViewById(R.id.exitBtn).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void rateReviewsOnlyWithPlayStore() {
        StartActivity start = start();
        backDialog(start).findViewById(R.id.rateBtn).performClick();
        idle();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("Request failed", ShadowLog.getLogsForTag("Review App").get(0).msg);
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(start.getPackageManager()).installPackage(store);
        backDialog(start).findViewById(R.id.rateBtn).performClick();
        idle();
        assertOpens(start, PlayCoreDialogWrapperActivity.class);
        assertEquals("Complete", ShadowLog.getLogsForTag("Review App").get(1).msg);
    }

    @Test
    public void houseAdsOpenSiteAndCloseCallsBack() {
        SetNameActivity setName = Robolectric.buildActivity(SetNameActivity.class).setup().get();
        idle();
        ViewGroup banner = setName.findViewById(R.id.bannerContainer);
        assertImage(banner.getChildAt(0));
        assertOpensSite(setName, banner);
        ((EditText) setName.findViewById(R.id.enterName)).setText("Ann");
        setName.findViewById(R.id.saveBtn).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertImage(ad.findViewById(R.id.ivAd));
        assertOpensSite(setName, ad.findViewById(R.id.rlAd));
        ad.findViewById(R.id.ivClose).performClick();
        assertFalse(ad.isShowing());
        assertTrue(setName.isFinishing());
        StartActivity start = start();
        assertOpensSite(start, backDialog(start).findViewById(R.id.nativeAdFrame));
    }

    @Test
    public void privacyPageLoadsAndGoesBack() {
        PrivacyWebActivity privacy = Robolectric.buildActivity(PrivacyWebActivity.class).setup().get();
        assertEquals("https://examplestudio.example/privacy", shadowOf(privacy.webView).getLastLoadedUrl());
        privacy.findViewById(R.id.backBtn).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void viewWatcherWrapsShortTextClickablesUntilStopped() {
        StartActivity start = start();
        ViewGroup root = (ViewGroup) start.findViewById(R.id.openChatsBtn).getParent();
        int[] clicks = {0};
        EditText password = new EditText(start);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setText("secret");
        Button empty = new Button(start), tooLong = new Button(start), late = new Button(start), after = new Button(start);
        tooLong.setText(new String(new char[301]).replace('\0', 'x'));
        late.setText("Late");
        after.setText("After");
        for (View v : new View[]{password, empty, tooLong}) {
            v.setOnClickListener(x -> clicks[0]++);
            root.addView(v);
        }
        e_2.c(start);
        e_2.c(start);
        late.setOnClickListener(x -> clicks[0]++);
        root.addView(late);
        start.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        for (View v : new View[]{password, empty, tooLong, late}) {
            v.performClick();
        }
        start.findViewById(R.id.openChatsBtn).performClick();
        assertOpens(start, MainActivity.class);
        assertEquals(4, clicks[0]);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppEventsClick");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg.contains("Late"));
        e_2.d(start);
        after.setOnClickListener(x -> clicks[0]++);
        root.addView(after);
        start.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        after.performClick();
        assertEquals(2, ShadowLog.getLogsForTag("AppEventsClick").size());
    }
}
