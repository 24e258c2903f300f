/*
 * Drives FakeChatActivity through Robolectric. open() starts it with a contact's extras and a
 * table number. act() types, taps and picks Send or Receive from the popup. rows(), types() and
 * shapes() then read back the SQLite table, the list's item types and each row's bubble
 * background. Each test uses its own table number (3 to 7), and reset() zeroes the static fields
 * the activity classes keep, so every test starts with no clicks counted and no interstitial
 * cached.
 */
package com.zenrilia.fakefacebookchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import com.facebook.ads.InterstitialAd;
import com.zenrilia.fakefacebookchat.activities.FakeChatActivity;
import com.zenrilia.fakefacebookchat.activities.SplashActivity;
import com.zenrilia.fakefacebookchat.activities.VoiceCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class FakeChatActivityTest {

    /**
     * Resource URI of the g1 drawable passed as the chat picture; the call test checks that it is
     * forwarded unchanged as bgImg.
     */
    static final String PIC = "android.resource://com.zenrilia.fakefacebookchat/" + R.drawable.g1;

    /**
     * An interstitial that always reports itself loaded and counts show() calls instead of
     * displaying anything, so a test can count how often the activity shows an ad.
     */
    static class LoadedAd extends InterstitialAd {
        int shows;
        LoadedAd() { super(null, "t"); }
        @Override public boolean isAdLoaded() { return true; }
        @Override public boolean show() { shows++; return true; }
    }

    @Before
    public void reset() {
        FakeChatActivity.clickCount = 0;
        SplashActivity.interstitialB = null;
        SplashActivity.interstitialC = null;
    }

    static FakeChatActivity open(int table) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FakeChatActivity.class)
                .putExtra("Name", "Ann").putExtra("ActiveAgo", "Active now")
                .putExtra("TableId", table).putExtra("Uri", PIC);
        // setup() runs create, start and resume, so the chat has already loaded its table when
        // this returns.
        return Robolectric.buildActivity(FakeChatActivity.class, i).setup().get();
    }

    /**
     * Opens the same database file the activity writes; callers must close it, as rows() and
     * reopenedChatReloadsEveryStoredKind do.
     */
    static SQLiteDatabase db() {
        return RuntimeEnvironment.getApplication()
                .openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
    }

    static String rows(int table) {
        StringBuilder sb = new StringBuilder();
        SQLiteDatabase db = db();
        Cursor c = db.rawQuery("SELECT * FROM Tbl" + table, null);
        while (c.moveToNext()) sb.append(c.getString(0)).append('|').append(c.getString(1)).append('|').append(c.getInt(2)).append(';');
        c.close();
        db.close();
        return sb.toString();
    }

    // Types the text (if any), taps the button and picks menu item 0 (Send) or 1 (Receive).
    static void act(FakeChatActivity a, String text, int item) {
        // With no text the like button is tapped; with text the send button must first have become
        // visible, which is checked before it is clicked.
        View button = a.sendLikeButton;
        if (text != null) {
            a.sendText.setText(text);
            assertEquals(View.VISIBLE, a.sendButton.getVisibility());
            button = a.sendButton;
        }
        button.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the chosen item, as a user pick would,
        // then idles the main looper to run anything the pick posted.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String types(FakeChatActivity a) {
        StringBuilder sb = new StringBuilder();
        // Concatenates the item type of each message, e.g. "121" for a sent, a received and a sent
        // text message.
        for (int i = 0; i < a.messages.size(); i++) sb.append(a.messages.get(i).getListItemType());
        return sb.toString();
    }

    // Lays the list out and returns the background resource of each bound text row.
    static int[] shapes(FakeChatActivity a) {
        lay(a);
        int[] ids = new int[a.messages.size()];
        for (int i = 0; i < ids.length; i++) {
            FakeChatActivity.ChatAdapter.ChatViewHolder h =
                    (FakeChatActivity.ChatAdapter.ChatViewHolder) a.chatList.findViewHolderForAdapterPosition(i);
            // getCreatedFromResId gives the drawable resource the background was inflated from, so
            // bubble shapes are compared by resource id.
            ids[i] = shadowOf(h.messageText.getBackground()).getCreatedFromResId();
        }
        return ids;
    }

    // A layout pass binds the rows.
    static void lay(FakeChatActivity a) {
        // Measures and lays out at a fixed 1080 by 1920 so the rows bound in this pass have view
        // holders that findViewHolderForAdapterPosition can return.
        a.chatList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        a.chatList.layout(0, 0, 1080, 1920);
    }

    @Test
    public void typedMessagesAreStoredShownShapedAndBackFinishes() {
        FakeChatActivity a = open(3);
        act(a, "hi", 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, a.sendLikeButton.getVisibility());
        // A lone sent message takes the single shape.
        assertArrayEquals(new int[]{R.drawable.text_bg_shape_single}, shapes(a));
        act(a, "b", 0);
        act(a, "c", 0);
        act(a, "yo", 1);
        act(a, "d", 0);
        act(a, "e", 0);
        // Sent text goes in column 0 and received text in column 1, both with code 0; as types,
        // sent is 1 and received is 2.
        assertEquals("hi|null|0;b|null|0;c|null|0;null|yo|0;d|null|0;e|null|0;", rows(3));
        assertEquals("111211", types(a));
        // Shapes follow runs of neighbours from the same side: the three sends before the received
        // one become up, middle and down, the received one alone is single_rec, and the last two
        // sends are up and down.
        assertArrayEquals(new int[]{R.drawable.text_bg_shape_double_up, R.drawable.text_bg_shape,
                R.drawable.text_bg_shape_double_down, R.drawable.text_bg_shape_single_rec,
                R.drawable.text_bg_shape_double_up, R.drawable.text_bg_shape_double_down}, shapes(a));

        // Back first shows a dialog instead of finishing; only the dialog's close button ends the
        // activity.
        a.findViewById(R.id.backBtn).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(a.isFinishing());
        ad.findViewById(R.id.ivClose).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void reopenedChatReloadsEveryStoredKind() {
        open(4);
        SQLiteDatabase db = db();
        // Writes straight into the table the first open() created: four sent rows with codes 0 to
        // 3, then four received rows with codes 0 to 3.
        for (int code = 0; code < 4; code++) db.execSQL("INSERT INTO Tbl4 VALUES('s" + code + "',NULL," + code + ")");
        for (int code = 0; code < 4; code++) db.execSQL("INSERT INTO Tbl4 VALUES(NULL,'r" + code + "'," + code + ")");
        db.close();
        FakeChatActivity a = open(4);
        // The eight inserted rows reload as seven items, and the layout pass confirms that seven
        // rows are bound.
        assertEquals("1356247", types(a));
        lay(a);
        assertEquals(7, a.chatList.getChildCount());
    }

    @Test
    public void likePlusAndEveryFifthActionShowsTheInterstitial() {
        LoadedAd ad = new LoadedAd();
        // Only interstitialC is set, so this test counts shows of that ad.
        SplashActivity.interstitialC = ad;
        FakeChatActivity a = open(5);
        a.plusBtn.performClick();
        // The plus button puts an emoji into the input; the input is cleared so that the loop's
        // first step, with null text, taps the like button.
        assertEquals("\ud83d\ude0a", a.sendText.getText().toString());
        a.sendText.setText("");
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Step 0 sends a like with item 0, then m1 to m6 alternate between Receive and Send by
            // i % 2.
            act(a, i == 0 ? null : "m" + i, i % 2);
            shown.append(ad.shows);
        }
        // The show() count after each of the seven actions: once on the first, again on the sixth,
        // and unchanged on the seventh.
        assertEquals("1111122", shown.toString());
        String like = "android.resource://" + a.getPackageName() + "/" + R.drawable.thumb_big;
        assertEquals(6, a.messages.get(0).getListItemType());
        // A like is stored as the thumb_big resource URI in the sent column with code 3, and it
        // appears in the list as type 6.
        assertTrue(rows(5).startsWith(like + "|null|3;null|m1|0;"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingAnItemDeletesItFromListAndTable() {
        FakeChatActivity a = open(6);
        act(a, "a", 0);
        act(a, "b", 1);
        act(a, "c", 0);
        shapes(a);
        // Row 1 holds the received "b"; tapping its text opens a confirmation dialog.
        View middle = ((FakeChatActivity.ChatAdapter.ChatViewHolder) a.chatList.findViewHolderForAdapterPosition(1)).messageText;
        // The negative button must leave all three items in place; only the positive button on the
        // second pass deletes.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertEquals("121", types(a));
            middle.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("11", types(a));
        assertEquals("a|null|0;c|null|0;", rows(6));
        // With the middle row gone, the two sent rows become neighbours and take the up and down
        // shapes.
        assertArrayEquals(new int[]{R.drawable.text_bg_shape_double_up, R.drawable.text_bg_shape_double_down}, shapes(a));
    }

    @Test
    public void callsGoThroughAdGateToCallScreen() {
        FakeChatActivity a = open(7);
        Intent call = null;
        // Both the voice and video buttons open a dialog first, and VoiceCallActivity starts only
        // after the dialog's close button is tapped.
        for (int id : new int[]{R.id.voiceCallBtn, R.id.videoCallBtn}) {
            a.findViewById(id).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
            ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
            call = shadowOf(a).getNextStartedActivity();
            assertEquals(VoiceCallActivity.class.getName(), call.getComponent().getClassName());
            assertEquals(PIC, call.getStringExtra("bgImg"));
            assertEquals("Ann", call.getStringExtra("name"));
        }
        assertFalse(a.isFinishing());
        // Builds the call screen from the last started intent to check that it shows the passed
        // name.
        VoiceCallActivity v = Robolectric.buildActivity(VoiceCallActivity.class, call).setup().get();
        assertEquals("Ann", v.callerName.getText().toString());
        assertEquals("Calling...", v.callingText.getText().toString());
        v.findViewById(R.id.endCallBtn).performClick();
        assertTrue(v.isFinishing());
    }
}
