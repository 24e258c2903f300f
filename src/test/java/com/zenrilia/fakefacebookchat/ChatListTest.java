/*
 * Robolectric tests for the chat list, its delete and new-chat flows, the overflow menu, the
 * add-chat form and the preset contact list. Each test writes rows straight into the app's
 * FakeChatDB.db through the static helpers, then builds the activity and drives its views. It
 * checks both the rows the list shows and the rows left in ChatTables. Before each test the static
 * ad state is cleared, so the ad path that runs depends only on what that test sets.
 */
package com.zenrilia.fakefacebookchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.constants.AdConfig;
import app.config.constants.AdHelper;
import com.facebook.ads.InterstitialAd;
import com.zenrilia.fakefacebookchat.activities.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    /**
     * InterstitialAd subclass that always reports itself as loaded and counts show calls without
     * displaying anything, so a test can force the interstitial branch.
     */
    static class LoadedAd extends InterstitialAd {
        int shown;
        LoadedAd() { super(RuntimeEnvironment.getApplication(), "p"); }
        @Override public boolean isAdLoaded() { return true; }
        @Override public boolean show() { shown++; return true; }
    }

    /**
     * Static ad fields outlive a single test, so each one is reset: not premium, no cached
     * interstitial or app-open ad, toggle at 0, one-time house ad not yet shown. Storage
     * permissions are granted so that screens checking them do not turn aside into a permission
     * request.
     */
    @Before
    public void reset() {
        AdConfig.premiumUser = false;
        SplashActivity.interstitialB = null;
        SplashActivity.sharedAppOpenAd = null;
        AdHelper.adToggle = 0;
        AdHelper.adShownOnce = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Opens the same file the app uses and creates ChatTables if it is missing, with the app's
     * columns and a unique TableID, so rows can be inserted before any activity runs.
     */
    static SQLiteDatabase db() {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("FakeChatDB.db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,unique(TableID));");
        return db;
    }

    /**
     * Runs the statements in order on one connection and then closes it; with no arguments it only
     * makes sure ChatTables exists.
     */
    static void sql(String... stmts) {
        SQLiteDatabase db = db();
        for (String s : stmts) db.execSQL(s);
        db.close();
    }

    static String ids() {
        SQLiteDatabase db = db();
        // group_concat folds every row into one comma-separated id:name:status string, for example
        // 3:Ann:x,7:Bob:x; with no rows it gives null.
        Cursor c = db.rawQuery("SELECT group_concat(TableID||':'||MsgName||':'||ActiveAgo) FROM ChatTables", null);
        c.moveToFirst();
        String s = c.getString(0);
        c.close();
        db.close();
        return s;
    }

    /**
     * Runs every task already queued on the main looper, such as posted list reloads.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * A RecyclerView creates no holders until it has a size, so it is measured and laid out at 480
     * by 2000 pixels first. A position that does not fit in that area would give a null holder.
     */
    static View row(Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.RecyclerViewID);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * This counts adapter items rather than laid-out rows, so it needs no layout pass.
     */
    static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.RecyclerViewID)).getAdapter().getItemCount();
    }

    /**
     * Rows appear in insertion order, so row 1 is Bob, and tapping it passes Bob's name, status,
     * id 7 and picture to the chat. After the name is changed in the database, pausing and
     * resuming must reload the list to show Bo.
     */
    @Test
    public void chatListOpensChatAndReloadsOnReturn() {
        sql("INSERT INTO ChatTables VALUES('Ann',3,'u3','Active 5m ago')", "INSERT INTO ChatTables VALUES('Bob',7,'u7','Active now')");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        assertEquals(2, count(a));
        row(a, 1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(FakeChatActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Bob", i.getStringExtra("Name"));
        assertEquals("Active now", i.getStringExtra("ActiveAgo"));
        assertEquals(7, i.getIntExtra("TableId", 0));
        assertEquals("u7", i.getStringExtra("Uri"));
        sql("UPDATE ChatTables SET MsgName='Bo' WHERE TableID=7");
        c.pause().resume();
        idle();
        assertEquals("Bo", ((android.widget.TextView) row(c.get(), 1).findViewById(R.id.MsgName)).getText().toString());
    }

    /**
     * The more button asks first. The negative button keeps both rows. The positive button removes
     * Ann's row and drops her Tbl3, leaving only Tbl7.
     */
    @Test
    public void deleteAsksThenDropsRowAndTable() {
        sql("INSERT INTO ChatTables VALUES('Ann',3,'u3','x')", "INSERT INTO ChatTables VALUES('Bob',7,'u7','x')",
                "CREATE TABLE Tbl3(a)", "CREATE TABLE Tbl7(a)");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(a, 0).findViewById(R.id.more).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, count(a));
        row(a, 0).findViewById(R.id.more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, count(a));
        assertEquals("7:Bob:x", ids());
        SQLiteDatabase db = db();
        Cursor t = db.rawQuery("SELECT group_concat(name) FROM sqlite_master WHERE name LIKE 'Tbl%'", null);
        t.moveToFirst();
        assertEquals("Tbl7", t.getString(0));
        t.close();
        db.close();
    }

    /**
     * With no interstitial ready, newChat sets adToggle to 1 and shows the house-ad dialog.
     * Nothing starts until that dialog is closed, and then AddChatActivity opens with request 1.
     * Only result code 1 appends a row. The new chat gets id 8 after ids 3 and 7, with status
     * Active now. A second newChat sets the toggle back to 0.
     */
    @Test
    public void newChatGoesThroughHouseAdThenAppendsRow() {
        sql("INSERT INTO ChatTables VALUES('Ann',3,'u3','x')", "INSERT INTO ChatTables VALUES('Bob',7,'u7','x')");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.newChat(null);
        idle();
        assertEquals(1, AdHelper.adToggle);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        d.findViewById(R.id.ivClose).performClick();
        assertFalse(d.isShowing());
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, r.requestCode);
        AddChatActivity add = Robolectric.buildActivity(AddChatActivity.class, r.intent).setup().get();
        ((EditText) add.findViewById(R.id.getNewChatname)).setText("Cat");
        add.findViewById(R.id.saveNewChatbtn).performClick();
        assertTrue(add.isFinishing());
        assertEquals(1, shadowOf(add).getResultCode());
        // No data intent is passed either time, so only the result code decides whether the list
        // grows.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, count(a));
        shadowOf(a).receiveResult(r.intent, 1, null);
        assertEquals(3, count(a));
        assertEquals("Cat", ((android.widget.TextView) row(a, 2).findViewById(R.id.MsgName)).getText().toString());
        assertEquals("3:Ann:x,7:Bob:x,8:Cat:Active now", ids());
        a.newChat(null);
        assertEquals(0, AdHelper.adToggle);
    }

    /**
     * A loaded interstitial is shown exactly once instead of the house ad. The latest dialog is
     * therefore unchanged, and the add-chat screen has not started yet.
     */
    @Test
    public void newChatShowsLoadedInterstitialInstead() {
        LoadedAd ad = new LoadedAd();
        SplashActivity.interstitialB = ad;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        a.newChat(null);
        idle();
        assertEquals(1, ad.shown);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    /**
     * Opens the overflow popup from moreBtn, taps the list item at pos, and returns the intent
     * that item started.
     */
    static Intent pick(MainActivity a, int pos) {
        a.more(a.findViewById(R.id.moreBtn));
        idle();
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        lv.performItemClick(null, pos, pos);
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * No ad can load here, so the banner container ends up holding an ImageView. Items 0 to 2 open
     * this package's store page, the privacy screen and a store search by publisher. Back finishes
     * the screen.
     */
    @Test
    public void overflowMenuAndBack() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(((android.view.ViewGroup) a.findViewById(R.id.bannerContainer)).getChildAt(0) instanceof android.widget.ImageView);
        assertEquals("market://details?id=com.zenrilia.fakefacebookchat", pick(a, 0).getDataString());
        assertEquals(PrivacyWebActivity.class.getName(), pick(a, 1).getComponent().getClassName());
        assertTrue(pick(a, 2).getDataString().startsWith("market://search?q=pub:"));
        a.back(null);
        assertTrue(a.isFinishing());
    }

    /**
     * sql() with no statements leaves ChatTables existing but empty. An empty name only shows a
     * toast. Dan is then saved with result 1 as id 1, with status Active now and the blank
     * drawable's resource URI as picture. Back on a second form returns RESULT_CANCELED and adds
     * no row.
     */
    @Test
    public void addChatSavesFirstRowWithDefaults() {
        sql();
        AddChatActivity a = Robolectric.buildActivity(AddChatActivity.class).setup().get();
        a.findViewById(R.id.saveNewChatbtn).performClick();
        assertEquals("Plz Enter a Name.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.NewChatname.setText("Dan");
        a.findViewById(R.id.saveNewChatbtn).performClick();
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals("1:Dan:Active now", ids());
        SQLiteDatabase db = db();
        Cursor c = db.rawQuery("SELECT MsgPic FROM ChatTables", null);
        c.moveToFirst();
        assertEquals("android.resource://com.zenrilia.fakefacebookchat/" + R.drawable.blank, c.getString(0));
        c.close();
        db.close();
        AddChatActivity b = Robolectric.buildActivity(AddChatActivity.class).setup().get();
        b.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
        assertTrue(b.isFinishing());
        assertEquals("1:Dan:Active now", ids());
    }

    /**
     * Skylar is already stored as id 1. The contact list shows ten presets, leaves nativeContainer
     * empty and opens a house-ad dialog. Tapping Brooklyn, the last row, creates id 2 with the g10
     * picture. Tapping Skylar creates id 3 rather than using the id 1 row, and a second tap reuses
     * 3. The chat list then holds three rows.
     */
    @Test
    public void contactTapOpensOwnChatReusedLater() {
        sql("INSERT INTO ChatTables VALUES('Skylar',1,'android.resource://com.zenrilia.fakefacebookchat/" + R.drawable.blank + "','Active now')");
        GirlsListActivity g = Robolectric.buildActivity(GirlsListActivity.class).setup().get();
        idle();
        assertEquals(10, count(g));
        assertEquals(0, ((FrameLayout) g.findViewById(R.id.nativeContainer)).getChildCount());
        Dialog house = ShadowDialog.getLatestDialog();
        assertTrue(house.isShowing());
        house.findViewById(R.id.ivClose).performClick();
        assertEquals("Brooklyn", ((android.widget.TextView) row(g, 9).findViewById(R.id.MsgName)).getText().toString());
        row(g, 9).performClick();
        Intent i = shadowOf(g).getNextStartedActivity();
        assertEquals(FakeChatActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Brooklyn", i.getStringExtra("Name"));
        assertEquals("Active now", i.getStringExtra("ActiveAgo"));
        assertEquals("android.resource://com.zenrilia.fakefacebookchat/" + R.drawable.g10, i.getStringExtra("Uri"));
        assertEquals(2, i.getIntExtra("TableId", 0));
        row(g, 0).performClick();
        int sky = shadowOf(g).getNextStartedActivity().getIntExtra("TableId", 0);
        assertEquals(3, sky);
        row(g, 0).performClick();
        assertEquals(sky, shadowOf(g).getNextStartedActivity().getIntExtra("TableId", 0));
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, count(m));
        row(m, 1).performClick();
        assertEquals(2, shadowOf(m).getNextStartedActivity().getIntExtra("TableId", 0));
        Robolectric.buildActivity(GirlsListActivity.class).setup();
        idle();
        // The latest dialog is still the first one, so opening the contact list again shows no new
        // house ad.
        assertSame(house, ShadowDialog.getLatestDialog());
    }
}
