/*
 * Robolectric tests for the tools around one open chat: gallery, camera and emoji picks, name and
 * status editing, the block and date menu, and screenshot saving and sharing. chat() stores Ann at
 * id 7 and opens the chat screen on her. The helpers tap a view, let Dexter's permission activity
 * run once the permission is granted, and collect the for-result intent with its request code.
 * Each result is fed back with receiveResult, and sql() reads what was stored.
 */
package com.zenrilia.fakefacebookchat;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import app.config.constants.*;
import com.karumi.dexter.DexterActivity;
import com.zenrilia.fakefacebookchat.activities.*;
import java.io.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ChatToolsTest {
    Application app = RuntimeEnvironment.getApplication();
    static final String PKG = "android.resource://com.zenrilia.fakefacebookchat/";

    /** Stands in for the gallery's/camera's media provider: DATA column = /sdcard/p<last segment>.jpg. */
    public static class Pics extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{"/sdcard/p" + u.getLastPathSegment() + ".jpg"});
            return c;
        }
        public String getType(Uri u) { return null; }
        /**
         * Insert returns the same URI with 9 appended, so an image inserted here later resolves to
         * /sdcard/p9.jpg.
         */
        public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "9"); }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The static ad fields and the chat's clickCount outlive a single test, so they are cleared to
     * make ad decisions the same in every test.
     */
    @Before
    public void reset() {
        AdConfig.premiumUser = false;
        SplashActivity.interstitialA = SplashActivity.interstitialC = null;
        SplashActivity.sharedAppOpenAd = null;
        FakeChatActivity.clickCount = 0;
        AdHelper.adToggle = 0;
    }

    /**
     * Moves the main looper clock forward 100 ms, so tasks posted with a short delay also run.
     */
    void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }

    /**
     * Returns the first column of the first row as a string; a query that finds no rows makes
     * stringForQuery throw.
     */
    String sql(String q) {
        SQLiteDatabase db = app.openOrCreateDatabase("FakeChatDB.db", 0, null);
        try { return DatabaseUtils.stringForQuery(db, q, null); } finally { db.close(); }
    }

    ActivityController<FakeChatActivity> chatScreen;

    /**
     * Ann is stored at id 7 before the screen opens, and the controller is kept so a test can
     * recreate the activity. A second call in the same test would break the unique TableID.
     */
    FakeChatActivity chat() {
        SQLiteDatabase db = app.openOrCreateDatabase("FakeChatDB.db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,unique(TableID))");
        db.execSQL("INSERT INTO ChatTables VALUES('Ann',7,'p','Active now')");
        db.close();
        Intent i = new Intent(app, FakeChatActivity.class).putExtra("Name", "Ann").putExtra("ActiveAgo", "Active now")
                .putExtra("TableId", 7).putExtra("Uri", PKG + R.drawable.g1);
        chatScreen = Robolectric.buildActivity(FakeChatActivity.class, i).setup();
        return chatScreen.get();
    }

    <T extends Activity> T open(Intent i, Class<T> c) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Idles first so a posted start gets recorded, then takes the oldest for-result start and
     * checks its request code.
     */
    Intent next(Activity a, int request) {
        idle();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(request, r.requestCode);
        return r.intent;
    }

    Intent started(Activity a, int viewId, int request) {
        a.findViewById(viewId).performClick();
        return next(a, request);
    }

    /**
     * The tap starts Dexter's activity. The permission is granted before that activity is set up,
     * so its check passes and the chat then makes the request that next() expects.
     */
    Intent dexter(Activity a, int viewId, int request, String perm) {
        a.findViewById(viewId).performClick();
        Intent d = shadowOf(a).getNextStartedActivity();
        shadowOf(app).grantPermissions(perm);
        open(d, DexterActivity.class);
        return next(a, request);
    }

    String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    int vis(Activity a, int id) { return a.findViewById(id).getVisibility(); }

    /**
     * Calls the click listener of every item in the latest popup whose title matches, then idles;
     * a title that matches nothing does nothing.
     */
    void menu(String title) {
        PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < m.getMenu().size(); i++)
            if (m.getMenu().getItem(i).getTitle().equals(title))
                shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().getItem(i));
        idle();
    }

    void closeAd() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
        idle();
    }

    /**
     * pickedType records what is staged: 1 for a picture and 3 for an emoji in these tests.
     * Staging a pick shows the preview area and the send button.
     */
    void assertStaged(FakeChatActivity c, int type) {
        assertEquals(type, c.pickedType);
        assertEquals(View.VISIBLE, vis(c, R.id.imgselectview));
        assertEquals(View.VISIBLE, vis(c, R.id.sendBtn));
    }

    /**
     * The gallery uses request 52. The picked content URI becomes a file path through the
     * provider's DATA column. Send stores that path with PicMsgs 1 in Tbl7 and lists it as type 3.
     * The avatar button uses request 50 and saves its path as the chat's MsgPic.
     */
    @Test
    public void galleryPictureIsStagedAndSentAndAvatarSaved() {
        Robolectric.setupContentProvider(Pics.class, "pics");
        FakeChatActivity c = chat();
        Intent pick = dexter(c, R.id.galleryBtn, 52, READ_EXTERNAL_STORAGE);
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/1")));
        assertStaged(c, 1);
        c.findViewById(R.id.sendBtn).performClick();
        menu("Send");
        assertEquals("/sdcard/p1.jpg|1", sql("SELECT SendMsgs||'|'||PicMsgs FROM Tbl7"));
        assertEquals(3, c.messages.get(0).getListItemType());

        pick = started(c, R.id.imageButton, 50);
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/2")));
        assertEquals("/sdcard/p2.jpg", sql("SELECT MsgPic FROM ChatTables WHERE TableID=7"));
    }

    /**
     * A denied camera permission (-1 is PERMISSION_DENIED) ends in a request with code 42 and a
     * toast. With permission, request 54 carries ACTION_IMAGE_CAPTURE. The inserted image's path,
     * p9, is still staged after the screen is recreated. Cancel clears the stage and brings the
     * like button back.
     */
    @Test
    public void cameraNeedsPermissionThenStagesAndCancelUnstages() {
        FakeChatActivity c = chat();
        c.findViewById(R.id.cameraBtn).performClick();
        open(shadowOf(c).getNextStartedActivity(), DexterActivity.class)
                .onRequestPermissionsResult(42, new String[]{CAMERA}, new int[]{-1});
        next(c, 42);
        assertEquals("Permission is Required", ShadowToast.getTextOfLatestToast());

        // media is MediaStore's authority, so the chat's image insert lands in the Pics provider.
        Robolectric.setupContentProvider(Pics.class, "media");
        Intent cam = dexter(c, R.id.cameraBtn, 54, CAMERA);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        c = chatScreen.recreate().get(); // the phone turned while the camera app was open
        shadowOf(c).receiveResult(cam, Activity.RESULT_OK, null);
        assertStaged(c, 1);
        assertEquals("/sdcard/p9.jpg", c.pickedPath);
        c.findViewById(R.id.pickedImgCancelBtn).performClick();
        assertEquals(0, c.pickedType);
        assertEquals(View.GONE, vis(c, R.id.imgselectview));
        assertEquals(View.VISIBLE, vis(c, R.id.sendLike));
    }

    /**
     * The picker lists 276 emoji ids, none of them 0. Tapping position 5 returns result 8 with
     * z6's resource URI, and the chat stages that URI as type 3.
     */
    @Test
    public void emojiPickerReturnsTappedEmojiAndChatStagesIt() {
        FakeChatActivity c = chat();
        Intent req = started(c, R.id.sendEmojiBtn, 8);
        AddEmojisActivity e = open(req, AddEmojisActivity.class);
        idle();
        assertEquals(276, e.emojiIds.size());
        assertFalse(e.emojiIds.contains(0));
        RecyclerView list = e.findViewById(R.id.RecyclerViewID);
        ((AddEmojisActivity.EmojiAdapter.EmojiViewHolder) list.findViewHolderForAdapterPosition(5)).emojiImage.performClick();
        assertTrue(e.isFinishing());
        assertEquals(8, shadowOf(e).getResultCode());
        Intent res = shadowOf(e).getResultIntent();
        assertEquals(PKG + R.drawable.z6, res.getStringExtra("EmojiUrl"));
        shadowOf(c).receiveResult(req, 8, res);
        assertStaged(c, 3);
        assertEquals(PKG + R.drawable.z6, c.pickedPath);
    }

    /**
     * The name form opens with request 5 and the current name filled in. Active ago shows two
     * wheels. One tap on the first wheel and a scroll just under one item height on the second
     * give Active 15 hours ago. Save shows a house ad and then returns 5. The chat shows the new
     * name and status and stores both in ChatTables.
     */
    @Test
    public void setNameWheelsGiveStatusAndChatSavesIt() {
        FakeChatActivity c = chat();
        Intent req = started(c, R.id.NameTxt, 5);
        SetNameActivity s = open(req, SetNameActivity.class);
        assertEquals("Ann", s.nameInput.getText().toString());
        s.findViewById(R.id.RbActiveAgo).performClick();
        idle();
        s.wheel1.container.getChildAt(1 + 2).performClick();
        s.wheel2.scrollTo(0, s.wheel2.itemHeight - 3);
        idle();
        assertEquals("Active 15 hours ago", s.activeStatus);
        s.nameInput.setText("Bob");
        s.findViewById(R.id.saveBtn).performClick();
        idle();
        closeAd();
        assertTrue(s.isFinishing());
        assertEquals(5, shadowOf(s).getResultCode());
        shadowOf(c).receiveResult(req, 5, shadowOf(s).getResultIntent());
        assertEquals("Bob", text(c, R.id.NameTxt));
        assertEquals("Active 15 hours ago", text(c, R.id.activeAgo));
        assertEquals("Bob|Active 15 hours ago", sql("SELECT MsgName||'|'||ActiveAgo FROM ChatTables WHERE TableID=7"));
    }

    /**
     * With no name, Save only shows a toast. Active now hides the wheel layout, and None returns
     * an empty string under the Activeago key.
     */
    @Test
    public void setNameNeedsNameAndNoneGivesEmptyStatus() {
        SetNameActivity s = Robolectric.buildActivity(SetNameActivity.class).setup().get();
        s.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        s.nameInput.setText("Bob");
        s.findViewById(R.id.RbActiveAgo).performClick();
        s.findViewById(R.id.RbActive).performClick();
        assertEquals("Active now", s.activeStatus);
        assertEquals(View.GONE, vis(s, R.id.layoutwhl));
        s.findViewById(R.id.RbNone).performClick();
        s.findViewById(R.id.saveBtn).performClick();
        idle();
        closeAd();
        assertEquals("", shadowOf(s).getResultIntent().getStringExtra("Activeago"));
    }

    /**
     * Picks a format, optionally sets the date to 5 March 2024 (month numbers count from 0, so 2
     * is March), always sets 13:05, taps done and closes the house ad.
     */
    DateActivity date(Intent i, int radio, boolean setDate) {
        DateActivity d = open(i, DateActivity.class);
        d.findViewById(radio).performClick();
        if (setDate) {
            d.findViewById(R.id.setDate).performClick();
            DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
            p.updateDate(2024, 2, 5);
            p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        d.findViewById(R.id.setTime).performClick();
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        t.updateTime(13, 5);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.findViewById(R.id.doneBtn).performClick();
        idle();
        closeAd();
        return d;
    }

    /**
     * Block shows the blocked bar and renames the first menu item to Unblock, which hides the bar
     * again. Add Date/Time uses request 6. The monthly format turns 5 March, 13:05 into Mar 5 AT
     * 1:05 PM, which is stored with PicMsgs 2 and listed as type 5.
     */
    @Test
    public void blockMenuTogglesBarAndAddsDateRow() {
        FakeChatActivity c = chat();
        View bar = c.findViewById(R.id.blocklyout);
        c.findViewById(R.id.BlockBtn).performClick();
        menu("Block");
        assertEquals(View.VISIBLE, bar.getVisibility());
        c.findViewById(R.id.BlockBtn).performClick();
        assertEquals("Unblock", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
        menu("Unblock");
        assertNotEquals(View.VISIBLE, bar.getVisibility());

        c.findViewById(R.id.BlockBtn).performClick();
        menu("Add Date/Time");
        Intent req = next(c, 6);
        DateActivity d = date(req, R.id.monthlyRdBtn, true);
        assertTrue(d.isFinishing());
        assertEquals(6, shadowOf(d).getResultCode());
        shadowOf(c).receiveResult(req, 6, shadowOf(d).getResultIntent());
        idle();
        assertEquals("Mar 5 AT 1:05 PM|2", sql("SELECT SendMsgs||'|'||PicMsgs FROM Tbl7"));
        RecyclerView.ViewHolder h = c.chatList.findViewHolderForAdapterPosition(0);
        assertEquals(5, h.getItemViewType());
        assertEquals("Mar 5 AT 1:05 PM", ((TextView) h.itemView.findViewById(R.id.dateTxt)).getText());
    }

    /**
     * Daily gives only the time, 1:05 PM, while yearly adds the year. Yearly without a date shows
     * a toast and leaves the screen open.
     */
    @Test
    public void dateFormatsPerTypeAndIncompleteInputToasts() {
        Intent i = new Intent(app, DateActivity.class);
        assertEquals("1:05 PM", shadowOf(date(i, R.id.dailyRdBtn, false)).getResultIntent().getStringExtra("GetDate"));
        assertEquals("Mar 5, 2024 AT 1:05 PM",
                shadowOf(date(i, R.id.yearlyRdBtn, true)).getResultIntent().getStringExtra("GetDate"));
        DateActivity d = date(i, R.id.yearlyRdBtn, false);
        assertEquals("Set Date & Time properly", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
    }

    /** Robolectric's legacy ImageDecoder reads streams but not file descriptors (MediaStore.insertImage uses those). */
    @Implements(ImageDecoder.class)
    public static class FdDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long n, boolean a, ImageDecoder.Source s) throws IOException {
            // Wraps the descriptor in a stream, which the shadow can decode; the 8192-byte array
            // is its read buffer.
            return nCreate(new FileInputStream(fd), new byte[8192], a, s);
        }
    }

    /**
     * Without storage permission, the screenshot button only makes request 1. Once permission is
     * granted, it writes a JPEG into FakeChatScreenShots, whose first bytes FF D8 read as -1 and
     * -40 when signed. It then opens the viewer with the file path in SSLink. Sharing asks the
     * same way and then makes request 3, wrapping an image/jpeg ACTION_SEND whose stream is the
     * MediaStore URI.
     */
    @Test
    @Config(shadows = FdDecoder.class)
    public void screenshotIsSavedAndShared() throws Exception {
        FakeChatActivity c = chat();
        c.findViewById(R.id.screenShotBtn).performClick();
        next(c, 1);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        c.findViewById(R.id.screenShotBtn).performClick();
        Intent i = shadowOf(c).getNextStartedActivity();
        File f = new File(i.getStringExtra("SSLink"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "FakeChatScreenShots"), f.getParentFile());
        byte[] b = java.nio.file.Files.readAllBytes(f.toPath());
        assertTrue(f.getName().endsWith(".jpg") && b[0] == -1 && b[1] == -40);

        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ScreenShotActivity s = open(i, ScreenShotActivity.class);
        Uri media = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes the app writes to this media URI collect in out, so a non-empty stream shows the
        // image was copied into MediaStore.
        shadowOf(s.getContentResolver()).registerOutputStream(media, out);
        s.findViewById(R.id.shareSS).performClick();
        next(s, 1);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        s.findViewById(R.id.shareSS).performClick();
        Intent send = next(s, 3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(media, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(out.size() > 0);
    }
}
