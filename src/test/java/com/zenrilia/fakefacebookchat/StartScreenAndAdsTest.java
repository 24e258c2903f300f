/*
 * Exercises StartActivity's buttons and its back-press exit dialog, the house ads in the banner,
 * the interstitial dialog and the exit dialog, the in-app review flow, and the clicks logged under
 * AppEventsClick around calls to e_2.c and e_2.d. Helpers start an activity, take the next started
 * intent, check its target and build that activity from it; backDialog presses back and returns
 * the new dialog. The review test fakes the store by installing a package signed with
 * PLAY_STORE_CERT and binding ReviewService to the review action.
 */
package com.zenrilia.fakefacebookchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Base64;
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

    /**
     * Consumes the next started intent, checks its target class and builds that activity from it,
     * returning it so the caller can keep driving the new screen.
     */
    private static Activity assertOpens(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity((Class<Activity>) cls, next).setup().get();
    }

    /** Google's public certificate that signs the Play Store app; the review library checks it. */
    private static final String PLAY_STORE_CERT =
            "MIIEQzCCAyugAwIBAgIJAMLgh0ZkSjCNMA0GCSqGSIb3DQEBBAUAMHQxCzAJBgNVBAYTAlVTMRMwEQYDVQQIEwpDYWxpZm9ybmlh"
            + "MRYwFAYDVQQHEw1Nb3VudGFpbiBWaWV3MRQwEgYDVQQKEwtHb29nbGUgSW5jLjEQMA4GA1UECxMHQW5kcm9pZDEQMA4GA1UEAxMH"
            + "QW5kcm9pZDAeFw0wODA4MjEyMzEzMzRaFw0zNjAxMDcyMzEzMzRaMHQxCzAJBgNVBAYTAlVTMRMwEQYDVQQIEwpDYWxpZm9ybmlh"
            + "MRYwFAYDVQQHEw1Nb3VudGFpbiBWaWV3MRQwEgYDVQQKEwtHb29nbGUgSW5jLjEQMA4GA1UECxMHQW5kcm9pZDEQMA4GA1UEAxMH"
            + "QW5kcm9pZDCCASAwDQYJKoZIhvcNAQEBBQADggENADCCAQgCggEBAKtWLgDYO6IIrgqWbxJOKdoR8qtW0I9Y4sypEwPpt1TTcvZA"
            + "pxsdyxMJZ2JORland2qSGT2y5b+3JKkedxiLDmpHpDsz2WCbdxgxRczfey5YZnTJ4VZbH0xqWVW/8lGmPav5xVwnIiJS6HXk+BVK"
            + "ZF+JcWjAsb/GEuq/eFdpuzSqeYTcfi6idkyugwfYwXFU1+5fZKUaRKYCwkkFQVfcAs1fXA5V+++FGfvjJ/CxURaSxaBvGdGDhfXE"
            + "28LWuT9ozCl5xw4Yq5OGazvV24mZVSoOO0yZ31j7kYvtwYK6NeADwbSxDdJEqO4k//0zOHKrUiGYXtqw/A0LFFtqoZKFjnkCAQOj"
            + "gdkwgdYwHQYDVR0OBBYEFMd9jMIhF1Ylmn/Tgt9r45jk14alMIGmBgNVHSMEgZ4wgZuAFMd9jMIhF1Ylmn/Tgt9r45jk14aloXik"
            + "djB0MQswCQYDVQQGEwJVUzETMBEGA1UECBMKQ2FsaWZvcm5pYTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEUMBIGA1UEChMLR29v"
            + "Z2xlIEluYy4xEDAOBgNVBAsTB0FuZHJvaWQxEDAOBgNVBAMTB0FuZHJvaWSCCQDC4IdGZEowjTAMBgNVHRMEBTADAQH/MA0GCSqG"
            + "SIb3DQEBBAUAA4IBAQBt0lLO74UwLDYKqs6Tm8/yzKkEu116FmH4rkaymUIE0P9KaMftGlMexFlaYjzmB2OxZyl6euNXEsQH8gjw"
            + "yxCUKRJNexBiGcCEyj6z+a1fuHHvkiaai+KL8W1EyNmgjmyy8AW7P+LLlkR+ho5zEHatRbM/YAnqGcFh5iZBqpknHf1SKMXFh4dd"
            + "239FJ1jWYfbMDMy3NS5CTMQ2XFI1MvcyUTdZPErjQfTbQe3aDQsQcafEQPD+nqActifKZ0Np0IS9L9kR/wbNvyz6ENwPiTrjV2KR"
            + "kEjH78ZMcUQXg0L3BYHJ3lc69Vs5Ddf9uUGGMYldX3WfMBEmh/9iFBDAaTCK";

    /**
     * The Play Store's review service as the library speaks to it: a request (the app's package, a
     * bundle, the callback) is answered on the callback with the review dialog to start.
     */
    private static class ReviewService extends Binder {

        private final Context context;

        ReviewService(Context context) {
            this.context = context;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // enforceInterface fails the call unless the library wrote this token; the string, the
            // int and the bundle are read only to reach the callback binder that follows them.
            data.enforceInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
            data.readString();
            data.readInt();
            Bundle.CREATOR.createFromParcel(data);
            IBinder callback = data.readStrongBinder();
            Bundle info = new Bundle();
            // The reply bundle carries a pending intent under confirmation_intent aimed at the
            // store package, which the test later sees started.
            info.putParcelable("confirmation_intent", PendingIntent.getActivity(context, 0,
                    new Intent().setPackage("com.android.vending"), PendingIntent.FLAG_IMMUTABLE));
            Parcel answer = Parcel.obtain();
            answer.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
            // The 1 marks a non-null Bundle ahead of the bundle's own data, as AIDL writes
            // parcelable arguments.
            answer.writeInt(1);
            info.writeToParcel(answer, 0);
            // Sent one-way, so the service returns without waiting for the callback to finish.
            callback.transact(2, answer, null, IBinder.FLAG_ONEWAY);
            answer.recycle();
            return true;
        }
    }

    private static void assertOpensSite(Activity from, View ad) {
        ad.performClick();
        Intent tab = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(AdConfig.siteUrl, tab.getDataString());
        // The session extra shows the site opens through a Custom Tabs intent, not a plain VIEW
        // intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    private static void assertImage(View adSlot) {
        // The cast also fails the test if the slot is not an ImageView.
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
        // The house ad is expected as the first child of the exit dialog's native ad frame.
        assertImage(((ViewGroup) dialog.findViewById(R.id.nativeAdFrame)).getChildAt(0));
        dialog.findViewById(R.id.cancelBtn).performClick();
        // Cancel must close the dialog and also leave the activity running.
        assertFalse(dialog.isShowing() || start.isFinishing());
        // A fresh back press is needed because cancel closed the first dialog.
        backDialog(start).findViewById(R.id.exitBtn).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void rateReviewsOnlyWithPlayStore() {
        StartActivity start = start();
        // Without a store package the review request fails: nothing starts, and the first Review
        // App log reads Request failed.
        backDialog(start).findViewById(R.id.rateBtn).performClick();
        idle();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("Request failed", ShadowLog.getLogsForTag("Review App").get(0).msg);
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // The store package must carry the certificate the review library checks, so the Base64
        // text is decoded into its signature.
        store.signatures = new Signature[]{new Signature(Base64.getDecoder().decode(PLAY_STORE_CERT))};
        shadowOf(start.getPackageManager()).installPackage(store);
        // Routes the library's bind for the review action on the store package to ReviewService.
        shadowOf(start.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage(store.packageName),
                new ComponentName(store.packageName, "com.google.android.finsky.inappreviewservice.InAppReviewService"),
                new ReviewService(start));
        backDialog(start).findViewById(R.id.rateBtn).performClick();
        // The library binds and asks the service on its own thread: run every looper until it answers.
        for (int i = 0; i < 5 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            // Limited to five rounds so a missing answer fails the next assertion instead of
            // hanging the test.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
        // The library's wrapper starts the Play Store's review dialog and ends the flow on its result.
        ShadowActivity wrapper = shadowOf(assertOpens(start, PlayCoreDialogWrapperActivity.class));
        // The next recorded start is the pending intent from ReviewService, aimed at the store
        // package.
        assertEquals(store.packageName, shadowOf(start).getNextStartedActivity().getPackage());
        // Answering the wrapper's intent-sender request with RESULT_OK lets the flow finish, which
        // is logged as Complete.
        wrapper.callOnActivityResult(wrapper.getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        idle();
        assertEquals("Complete", ShadowLog.getLogsForTag("Review App").get(1).msg);
    }

    @Test
    public void houseAdsOpenSiteAndCloseCallsBack() {
        SetNameActivity setName = Robolectric.buildActivity(SetNameActivity.class).setup().get();
        // Idling lets the banner container receive its house ad before it is checked.
        idle();
        ViewGroup banner = setName.findViewById(R.id.bannerContainer);
        assertImage(banner.getChildAt(0));
        assertOpensSite(setName, banner);
        ((EditText) setName.findViewById(R.id.enterName)).setText("Ann");
        // Saving a name shows a dialog with an image ad; tapping its image area opens the site,
        // and closing it finishes the activity.
        setName.findViewById(R.id.saveBtn).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertImage(ad.findViewById(R.id.ivAd));
        assertOpensSite(setName, ad.findViewById(R.id.rlAd));
        ad.findViewById(R.id.ivClose).performClick();
        assertFalse(ad.isShowing());
        assertTrue(setName.isFinishing());
        StartActivity start = start();
        // The exit dialog's native ad frame opens the site as well.
        assertOpensSite(start, backDialog(start).findViewById(R.id.nativeAdFrame));
    }

    @Test
    public void privacyPageLoadsAndGoesBack() {
        PrivacyWebActivity privacy = Robolectric.buildActivity(PrivacyWebActivity.class).setup().get();
        assertEquals("https://examplestudio.example/privacy", shadowOf(privacy.webView).getLastLoadedUrl());
        privacy.findViewById(R.id.backBtn).performClick();
        // Back on the privacy page finishes the activity.
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void viewWatcherWrapsShortTextClickablesUntilStopped() {
        StartActivity start = start();
        ViewGroup root = (ViewGroup) start.findViewById(R.id.openChatsBtn).getParent();
        int[] clicks = {0};
        // The password field, the empty button and the 301-character button get listeners before
        // e_2.c; the log checks below show none of their clicks is logged.
        EditText password = new EditText(start);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setText("secret");
        Button empty = new Button(start), tooLong = new Button(start), late = new Button(start), after = new Button(start);
        // Builds a string of 301 x characters from a zero-filled char array.
        tooLong.setText(new String(new char[301]).replace('\0', 'x'));
        late.setText("Late");
        after.setText("After");
        for (View v : new View[]{password, empty, tooLong}) {
            v.setOnClickListener(x -> clicks[0]++);
            root.addView(v);
        }
        // Called twice; the exact count of two log entries below leaves no room for a click being
        // logged twice.
        e_2.c(start);
        e_2.c(start);
        late.setOnClickListener(x -> clicks[0]++);
        root.addView(late);
        // late is added after e_2.c, and a global layout is dispatched by hand before the clicks.
        start.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        for (View v : new View[]{password, empty, tooLong, late}) {
            v.performClick();
        }
        start.findViewById(R.id.openChatsBtn).performClick();
        assertOpens(start, MainActivity.class);
        // All four listeners still run, so clicks is 4, while only two AppEventsClick entries
        // exist and the first one names Late.
        assertEquals(4, clicks[0]);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppEventsClick");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg.contains("Late"));
        // After e_2.d, a button added and laid out the same way logs nothing, so the count stays
        // at two.
        e_2.d(start);
        after.setOnClickListener(x -> clicks[0]++);
        root.addView(after);
        start.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        after.performClick();
        assertEquals(2, ShadowLog.getLogsForTag("AppEventsClick").size());
    }
}
