/*
 * Shows one saved conversation as a chat screen where the user writes both sides: each entry is
 * typed or picked, then placed on the user's or the contact's side through a Send/Receive popup.
 * Entries live in a per-chat SQLite table Tbl<tableId> inside FakeChatDB.db and in the in-memory
 * messages list, which ChatAdapter renders by comparing each item's kind with its neighbours to
 * choose bubble shapes and avatars. onCreate loads the table and wires the controls, and the
 * pickers for profile photo, attachments, camera, name, date and emoji all report back through
 * onActivityResult by request code. sendMessage and receiveMessage read the shared pickedType and
 * pickedPath, write one row, append the matching item and reset the input. The contact's name,
 * status and photo are also written back to this chat's ChatTables row.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.ListItemTypeHolder;
import app.config.constants.AdConfig;
import app.config.constants.AdHelper;
import app.chat.core.listeners.DateClickListener;
import app.chat.core.listeners.ReceiveEmojiClickListener;
import app.chat.core.listeners.ReceiveMsgClickListener;
import app.chat.core.listeners.ReceivePicClickListener;
import app.chat.core.listeners.SendEmojiClickListener;
import app.chat.core.listeners.SendMsgClickListener;
import app.chat.core.listeners.SendPicClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.zenrilia.fakefacebookchat.R;
import com.zenrilia.fakefacebookchat.model.MsgDate;
import com.zenrilia.fakefacebookchat.model.ReceiveMsgs;
import com.zenrilia.fakefacebookchat.model.ReceiveMsgsEmoji;
import com.zenrilia.fakefacebookchat.model.ReceiveMsgsPic;
import com.zenrilia.fakefacebookchat.model.SendMsgs;
import com.zenrilia.fakefacebookchat.model.SendMsgsEmoji;
import com.zenrilia.fakefacebookchat.model.SendMsgsPic;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FakeChatActivity extends AppCompatActivity {

    public RecyclerView chatList;
    public EditText sendText;
    public ImageView pickedImage, plusBtn, sendEmojiBtn;
    public ImageView sendButton, sendLikeButton;
    /**
     * Set only in the camera permission callback, so it is null until the first capture; onCreate
     * restores it from saved state so request 54 can still read it after recreation.
     */
    public Uri cameraImageUri;
    public TextView nameText, activeAgoText;
    public ImageView imageButton;
    public ConstraintLayout imgSelectView;
    public String contactName, activeAgo;
    /**
     * Built at the end of onCreate over the same messages list, so the result handlers and the
     * send/receive methods only append to messages and then notify it.
     */
    public RecyclerView.Adapter adapter;
    /**
     * Path of the contact photo. Every avatar in the bubbles is loaded from it at bind time, so
     * changing it and calling notifyDataSetChanged refreshes all of them at once.
     */
    public String pictureUri;

    /**
     * A color resource id, not a color value; it is resolved with ContextCompat.getColor each time
     * a sent text bubble or a picture's share/edit icons are bound.
     */
    public int themeColor = R.color.colorPrimary;

    /**
     * Display order equals table row order: onCreate fills it from a Select * in row order and
     * each new entry is appended at the end right after its row is inserted.
     */
    public List< ListItemTypeHolder > messages = new ArrayList<>();
    /**
     * The value is also the PicMsgs code written for the entry; code 2 is used only for date rows,
     * which are written directly and never go through pickedType.
     */
    public int pickedType = 0; //0-Text, 1-Picture, 3-Emoji
    /**
     * File path or resource URI of the staged picture or emoji. It is read only while pickedType
     * is 1 or 3 and is not cleared when the input is reset.
     */
    public String pickedPath = "";

    public LinearLayout blockLayout, chatHideLayout;
    /**
     * Toggled from the block menu and only shows or hides blockLayout; it lives in this field
     * alone, so a new instance of the screen starts unblocked.
     */
    public boolean blocked = false;
    /**
     * Static, so the count of Send/Receive choices carries over every instance of this activity
     * within the process; it decides when the interstitial follows a choice.
     */
    public static int clickCount = 0;


    /**
     * True while a drag or fling is in progress; the layout listener then skips its jump to the
     * last item so it doesn't fight the user's scroll.
     */
    public boolean userScrolling = false;

    /**
     * Selects both the Tbl<tableId> message table and the ChatTables row (column TableID) that
     * this screen reads and updates.
     */
    public int tableId;

    /**
     * Dispatches on request code, each paired with a result code: 50 profile photo, 52 gallery
     * attachment, 54 camera capture, and 5, 6 and 8 from the name, date and emoji screens, which
     * report success with a result code equal to the request code. The attachment branches only
     * stage the item in pickedPath and pickedType and show the preview; nothing is stored until
     * Send or Receive is chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 50 && resultCode == RESULT_OK) {
            if (null != data) {
                Uri selectedImageUri = data.getData();
                // getRealPathFromUri gives back the text "Not found" when the chooser's URI has no
                // readable DATA value, and that text is then used as the path below.
                String path = getRealPathFromUri(FakeChatActivity.this, selectedImageUri);
                Log.e("Ref Path", path);
                Glide.with(FakeChatActivity.this).asBitmap().load(path).apply(RequestOptions.circleCropTransform()).into(imageButton);
                pictureUri = path;

                SQLiteDatabase db;
                // Persists the new photo path in column MsgPic of this chat's ChatTables row; the
                // WHERE clause is built by concatenating the int tableId.
                db = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);

                ContentValues values = new ContentValues();
                values.put("MsgPic", path);
                db.update("ChatTables", values, "TableID=" + tableId, null);

                db.close();
                // Every avatar in the list is loaded from pictureUri during binding, so a full
                // refresh is used instead of notifying single items.
                adapter.notifyDataSetChanged();

                Log.e("File Choose complete", path);
            }
        }

        if (requestCode == 52 && resultCode == RESULT_OK &&  data != null) {
            Uri uri = data.getData();
            String path = getRealPathFromUri(FakeChatActivity.this, uri);
            Log.e("Ref Path", path);

            // Staging only: pickedType 1 keeps the send button visible even with an empty text box
            // (see the text watcher) and makes the next Send/Receive store pickedPath as a picture
            // row.
            pickedPath = path;
            imgSelectView.setVisibility(View.VISIBLE);
            Glide.with(FakeChatActivity.this).asBitmap().load(path).into(pickedImage);
            pickedType = 1;

            // Swaps the like button for the send button, since the send button is what opens the
            // Send/Receive popup for the staged picture.
            sendLikeButton.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        }

        // Request 54 is the camera capture. The path is read from the MediaStore row created
        // before the camera was launched (cameraImageUri), not from the returned intent, which
        // camera apps given EXTRA_OUTPUT often leave null.
        if (requestCode == 54 && resultCode == RESULT_OK) {

            // Starts empty so that a missing content resolver or cursor leaves an empty path
            // rather than null.
            String picturePath = "";
            if (getContentResolver() != null) {
                Cursor cursor = getContentResolver().query(cameraImageUri, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    picturePath = cursor.getString(idx);
                    cursor.close();
                }
            }
            Log.e("Ref Path", picturePath);

            pickedPath = picturePath;
            imgSelectView.setVisibility(View.VISIBLE);
            Glide.with(FakeChatActivity.this).load(picturePath).into(pickedImage);
            pickedType = 1;

            sendLikeButton.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        }

        // SetNameActivity returns the name as "GetName" and the status as "Activeago"; both go to
        // ChatTables and the header, and the adapter is refreshed because received bubbles show
        // the online dot only when activeAgo equals "Active now".
        if(requestCode == 5 && resultCode == 5)
        {
            activeAgo = data.getStringExtra("Activeago");

            String name = data.getStringExtra("GetName");
            SQLiteDatabase db;
            db = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            ContentValues values = new ContentValues();
            values.put("MsgName", name);
            values.put("ActiveAgo", activeAgo);
            db.update("ChatTables", values, "TableID=" + tableId, null);
            db.close();

            contactName = name;
            nameText.setText(name);
            activeAgoText.setText(activeAgo);

            adapter.notifyDataSetChanged();
        }

        if(requestCode == 6 && resultCode == 6)
        {
            String date = data.getStringExtra("GetDate");
            SQLiteDatabase db;
            db = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);

            // A date entry is stored in the SendMsgs column with PicMsgs 2; onCreate reads code 2
            // as a date only from SendMsgs, so it has to be written there. sqlEscapeString wraps
            // the text in quotes and doubles any single quote inside it.
            db.execSQL("INSERT INTO Tbl" + tableId +" (SendMsgs, PicMsgs) VALUES("+ DatabaseUtils.sqlEscapeString(date) + ","+ 2 +");");

            messages.add(new MsgDate(date));

            db.close();
            // The previous item is rebound as well, because its shape and avatar depend on its
            // next neighbour. Example: with 4 items, the new one lands at index 4 and item 3,
            // which was last with nextViewType 0, is recomputed.
            adapter.notifyItemInserted(messages.size() - 1);
            adapter.notifyItemChanged(messages.size() - 2);
            chatList.scrollToPosition(messages.size() - 1);
        }

        if(requestCode == 8 && resultCode == 8)
        {
            // An emoji from AddEmojisActivity arrives as a URL string ("EmojiUrl") and is staged
            // like a picture but with pickedType 3, so it is stored as an emoji row and drawn
            // without rounded corners.
            pickedPath = data.getStringExtra("EmojiUrl");
            imgSelectView.setVisibility(View.VISIBLE);
            Glide.with(FakeChatActivity.this).load(pickedPath).into(pickedImage);
            pickedType = 3;

            sendLikeButton.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Keeps the camera's target row when the screen is recreated (turned) while the camera app is
     * open, since request 54 reads the picture back from it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    /**
     * Binds views and listeners first, then, when launched with extras, creates and loads
     * Tbl<tableId>, and only then builds the adapter; the listeners that use adapter or tableId
     * run only after this method has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_chat);
        if (savedInstanceState != null) {
            // Recovers the camera's target row when the activity was recreated while the camera
            // app was in front.
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }

        AdHelper.initAds(this, AdConfig.appOpenAdUnitId, true);


        chatList = findViewById(R.id.FakeChatRecyclerView);
        sendText = findViewById(R.id.sendText);
        pickedImage = findViewById(R.id.pickedImg);
        sendButton = findViewById(R.id.sendBtn);
        sendLikeButton = findViewById(R.id.sendLike);
        ImageView cameraButton = findViewById(R.id.cameraBtn);
        plusBtn = findViewById(R.id.plusBtn);
        nameText = findViewById(R.id.NameTxt);
        activeAgoText = findViewById(R.id.activeAgo);
        imageButton = findViewById(R.id.imageButton);
        sendEmojiBtn = findViewById(R.id.sendEmojiBtn);
        ImageView blockBtn = findViewById(R.id.BlockBtn);
        blockLayout = findViewById(R.id.blocklyout);
        imgSelectView = findViewById(R.id.imgselectview);
        chatHideLayout = findViewById(R.id.chatHideLayout);
        ImageView galleryButton = findViewById(R.id.galleryBtn);


        // Keeps the newest message in view whenever the list's bounds change, for example when the
        // soft keyboard resizes it, unless the user is scrolling at that moment.
        chatList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
                if (!userScrolling) {
                    chatList.scrollToPosition(messages.size() - 1);
                }
            }
        });


        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging and settling (a fling still moving) both count as user scrolling; only
                // the idle state clears the flag.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        userScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        userScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        userScrolling = true;
                        break;
                }
            }
        });


        // The status line and the name both open SetNameActivity with request code 5 and the
        // current name, so either one edits name and status together.
        activeAgoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FakeChatActivity.this, SetNameActivity.class);
                intent.putExtra("EnterName", contactName);
                startActivityForResult(intent, 5);
            }
        });

        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FakeChatActivity.this, SetNameActivity.class);
                intent.putExtra("EnterName", contactName);
                startActivityForResult(intent, 5);
            }
        });


        sendText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

               // Empty text: the controls in chatHideLayout come back and, unless a picture is
               // staged, the like button replaces send. A staged emoji (pickedType 3) does not
               // keep the send button in this branch.
               if(s.length() == 0) {
                   chatHideLayout.setVisibility(View.VISIBLE);

                   if(pickedType == 1)
                   {
                       // A picked image keeps the send button shown
                   }
                   else
                   {
                       sendLikeButton.setVisibility(View.VISIBLE);
                       sendButton.setVisibility(View.INVISIBLE);
                   }
               }
               else
               {
                   // Any typed text hides chatHideLayout and switches the pending entry to text by
                   // setting pickedType 0, so Send/Receive will store the typed text instead of a
                   // staged picture or emoji.
                   chatHideLayout.setVisibility(View.GONE);
                   sendLikeButton.setVisibility(View.INVISIBLE);
                   sendButton.setVisibility(View.VISIBLE);
                   pickedType = 0;

               }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Appends a fixed character, given as a surrogate-pair escape, to the end of the
                // text; this runs the text watcher and so switches the input to text mode.
                sendText.append("\ud83d\ude0a");
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs CAMERA at runtime. On grant, an empty MediaStore image row is inserted
                // with a title and description and its URI is passed as EXTRA_OUTPUT so the camera
                // writes into that row; the rationale callback just continues the request without
                // showing an explanation.
                Dexter.withContext(FakeChatActivity.this)
                        .withPermission(Manifest.permission.CAMERA)
                        .withListener(new PermissionListener() {
                            @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                                Log.e("Permission", "onPermissionGranted");

                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                                cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                                startActivityForResult(cameraIntent, 54);
                            }
                            @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                                Log.e("Permission", "onPermissionDenied");
                                Toast.makeText(FakeChatActivity.this, "Permission is Required", Toast.LENGTH_SHORT).show();
                            }
                            @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                Log.e("Permission", "onPermissionRationaleShouldBeShown");
                                token.continuePermissionRequest();}
                        }).check();
            }
        });

        sendLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The like button sends a fixed thumb image as an emoji entry: an android.resource
                // URI of drawable thumb_big, which Glide loads like the emoji URLs, after which
                // the send button's click opens the Send/Receive popup.
                pickedPath = "android.resource://" + getPackageName() + "/" + R.drawable.thumb_big;
                pickedType = 3;
                sendButton.performClick();
            }
        });

        blockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popMenu = new PopupMenu(FakeChatActivity.this, v);

                MenuInflater inflater = popMenu.getMenuInflater();
                inflater.inflate(R.menu.block_menu, popMenu.getMenu());

                // Menu item 0 is renamed to "Unblock" while blocked, so one title check below
                // handles both directions; titles are compared as text and must match the strings
                // in block_menu.
                if(blocked)
                { popMenu.getMenu().getItem(0).setTitle("Unblock"); }

                popMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        if(item.getTitle().equals("Block") || item.getTitle().equals("Unblock")) {

                            if(blocked)
                            {
                                blockLayout.setVisibility(View.INVISIBLE);
                                blocked = false;
                            }
                            else
                            {
                                blockLayout.setVisibility(View.VISIBLE);
                                blocked = true;
                            }
                        }
                        // Opens DateActivity; its answer (request and result code 6) becomes a
                        // date separator entry in onActivityResult.
                        if(item.getTitle().equals("Add Date/Time")) {
                            Intent intent = new Intent(FakeChatActivity.this, DateActivity.class);

                            startActivityForResult(intent, 6);
                        }
                        return true;
                    }
                });

                popMenu.show();
            }
        });




        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Profile photo picker: asks for READ_EXTERNAL_STORAGE, then opens an image
                // chooser whose result comes back as request 50 and replaces the contact photo.
                Dexter.withContext(FakeChatActivity.this)
                        .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                                Log.e("Permission", "onPermissionGranted");
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_PICK);
                                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 50);
                            }
                            @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                                Log.e("Permission", "onPermissionDenied");
                                Toast.makeText(FakeChatActivity.this, "Permission is Required", Toast.LENGTH_SHORT).show();
                            }
                            @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                Log.e("Permission", "onPermissionRationaleShouldBeShown");
                                token.continuePermissionRequest();
                            }
                        }).check();


            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Attachment picker: the same permission and chooser, but with request 52, so the
                // picked image is staged for the next Send/Receive instead of becoming the contact
                // photo.
                Dexter.withContext(FakeChatActivity.this)
                        .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                                Log.e("Permission", "onPermissionGranted");
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_PICK);
                                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 52);
                            }
                            @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                                Log.e("Permission", "onPermissionDenied");
                                Toast.makeText(FakeChatActivity.this, "Permission is Required", Toast.LENGTH_SHORT).show();
                            }
                            @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                Log.e("Permission", "onPermissionRationaleShouldBeShown");
                                token.continuePermissionRequest();
                            }
                        }).check();

            }
        });

        sendEmojiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AddEmojisActivity answers with result code 8 and the chosen emoji's URL.
                Intent intent = new Intent(FakeChatActivity.this, AddEmojisActivity.class);
                startActivityForResult(intent, 8);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every entry first goes through this popup, anchored at the send button, which
                // decides whether it lands on the user's side or the contact's.
                PopupMenu popMenu = new PopupMenu(FakeChatActivity.this, v);

                MenuInflater inflater = popMenu.getMenuInflater();
                inflater.inflate(R.menu.send_receive_menu, popMenu.getMenu());
                popMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        // The interstitial follows the chosen action when the static counter is a
                        // multiple of 5 before it is incremented: the 1st, 6th, 11th and so on
                        // choice in the process. Both branches run the same send or receive; only
                        // the ad differs.
                        if(clickCount % 5 == 0) {
                            if (item.getTitle().equals("Send")) {
                                sendMessage();
                            } else if (item.getTitle().equals("Receive")) {
                                receiveMessage();
                            }

                            AdHelper.showInterstitial(FakeChatActivity.this, SplashActivity.interstitialC, AdConfig.navAdUnitId, null, false, true);
                        }
                        else {
                            if (item.getTitle().equals("Send")) {
                                sendMessage();
                            } else if (item.getTitle().equals("Receive")) {
                                receiveMessage();
                            }
                        }

                        clickCount++;

                        return true;
                    }
                });

                popMenu.show();

            }
        });


        chatList.setHasFixedSize(true);
        // Vertical, not reversed: index 0 is at the top and the newest entry at the bottom, which
        // is where the scroll calls aim.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chatList.setLayoutManager(linearLayoutManager);


        Bundle bundle = getIntent().getExtras();

        // Without extras nothing is loaded and tableId keeps its default 0; the adapter is still
        // built over the empty list.
        if(bundle != null)
        {
            contactName = getIntent().getStringExtra("Name");
            activeAgo = getIntent().getStringExtra("ActiveAgo");
            // TableId falls back to 1 when the extra is missing.
            tableId = getIntent().getIntExtra("TableId", 1);
            pictureUri = getIntent().getStringExtra("Uri");
            Log.e("File Choose complete M", pictureUri);

            Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(imageButton);


            nameText.setText(contactName);
            activeAgoText.setText(activeAgo);

            SQLiteDatabase db;
            db = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            // Creates the chat's table on first open with SendMsgs for the user's side, RecvMsgs
            // for the contact's and PicMsgs for the kind code (0 text, 1 picture, 2 date, 3
            // emoji); the table name is built from the int tableId.
            db.execSQL("CREATE TABLE IF NOT EXISTS Tbl" + tableId +"(SendMsgs String,RecvMsgs String,PicMsgs INT);");

            // Select * relies on the column order above: index 0 is SendMsgs, 1 is RecvMsgs and 2
            // is PicMsgs.
            Cursor cursor = db.rawQuery("Select * from Tbl" + tableId, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {

                // Each row fills one of SendMsgs or RecvMsgs, so the non-null column sets the side
                // and PicMsgs the kind. A row with both null, or with an unknown code, is skipped;
                // the received side has no case for code 2, since dates are always written to
                // SendMsgs. Example: the row (null, "hi", 0) becomes ReceiveMsgs("hi", 0).
                if(cursor.getString(0) != null) {
                    if(cursor.getInt(2) == 0) {
                        messages.add(new SendMsgs(cursor.getString(0), cursor.getInt(2)));
                    }
                    else if(cursor.getInt(2) == 1) {
                        messages.add(new SendMsgsPic(cursor.getString(0)));
                    }
                    else if(cursor.getInt(2) == 2) {
                        messages.add(new MsgDate(cursor.getString(0)));
                    }
                    else if(cursor.getInt(2) == 3) {
                        messages.add(new SendMsgsEmoji(cursor.getString(0)));
                    }
                }
                else if(cursor.getString(1) != null) {
                    if(cursor.getInt(2) == 0) {
                        messages.add(new ReceiveMsgs(cursor.getString(1), cursor.getInt(2)));
                    }
                    else if(cursor.getInt(2) == 1) {
                        messages.add(new ReceiveMsgsPic(cursor.getString(1)));
                    }
                    else if(cursor.getInt(2) == 3) {
                        messages.add(new ReceiveMsgsEmoji(cursor.getString(1)));
                    }
                }
                cursor.moveToNext();
            }
            cursor.close();

            db.close();
        }

        // The adapter receives the same list object, so later appends to messages are exactly what
        // it displays.
        adapter = new ChatAdapter(messages);
        chatList.setAdapter(adapter);
        chatList.scrollToPosition(messages.size() - 1);
    }

    public void bkBtn(View view) {
        // Passes no intent to AdHelper.showInterstitial; any navigation after the ad is left to
        // that helper and its two flags.
        AdHelper.showInterstitial(this, SplashActivity.interstitialC, AdConfig.navAdUnitId, null, true, false);
    }

    /**
     * Captures the whole window (the root of the tapped view) as a JPEG in FakeChatScreenShots on
     * external storage, announces it to the media scanner and opens ScreenShotActivity with its
     * absolute path as "SSLink". It runs only on API 23 and up; on older versions it does nothing.
     */
    public void getScreenShot(View view)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String[] permissions = new String[2];
            permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            permissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;

            // The request is answered later, so the shot is taken on the next tap once granted.
            if(checkSelfPermission(permissions[0]) != android.content.pm.PackageManager.PERMISSION_GRANTED || checkSelfPermission(permissions[1]) != android.content.pm.PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(FakeChatActivity.this, permissions, 1);
                return;
            }

            View rootView = view.getRootView();
            rootView.setDrawingCacheEnabled(true);
            // createBitmap copies the cache, so the copy stays valid after the drawing cache is
            // turned off on the next line.
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());

            rootView.setDrawingCacheEnabled(false);

            File screenshotDir = new File(Environment.getExternalStorageDirectory() + "/FakeChatScreenShots");
            // The result of mkdirs is ignored; if the folder can't be made, opening the file below
            // throws and the exception is only printed.
            screenshotDir.mkdirs();

            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence the +1. Hour (0-23), minute and second are
            // padded to two digits each. Example: 3:05:07 PM gives a final part of "150507".
            String timestamp = calendar.get(Calendar.YEAR) + "_" + (calendar.get(Calendar.MONTH) + 1) + "_" + calendar.get(Calendar.DAY_OF_MONTH) + "_" + String.format("%02d%02d%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
            File screenshotFile = new File(screenshotDir,"ScreenShot_" + timestamp + ".jpg");

            // Two shots within the same second get the same name; the older file is deleted so the
            // new capture replaces it.
            if(screenshotFile.exists()){
                screenshotFile.delete();
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(screenshotFile);
                // Quality 90 on the 0 to 100 JPEG scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG,90,fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

                // The scanner broadcast makes the new file show up for gallery apps without
                // waiting for a full rescan.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(screenshotFile);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);

                // Reached only if writing succeeded; on any exception the stack trace is printed
                // and no preview screen opens.
                Intent intent = new Intent(FakeChatActivity.this, ScreenShotActivity.class);
                intent.putExtra("SSLink", screenshotFile.getAbsolutePath());
                startActivity(intent);

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops a staged picture or emoji by returning to text mode; pickedPath is left as is, because
     * it is only read when pickedType is 1 or 3.
     */
    public void pickedImgcancel(View view) {
        pickedType = 0;
        imgSelectView.setVisibility(View.GONE);
        sendLikeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);

    }

    /**
     * Resolves a content URI to a file path by reading MediaStore's DATA column from the first
     * row. Returns the text "Not found" rather than null when the query gives no cursor, no rows
     * or a null value; getColumnIndexOrThrow throws if the provider has no such column.
     */
    public final String getRealPathFromUri(Context context, Uri contentUri) {
        String result = null;
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        Cursor cursor = context.getContentResolver().query(
                contentUri,  filePathColumn, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                result = cursor.getString(columnIndex);
            }
            cursor.close();
        }

        if (result == null)
        {
            return  "Not found";
        }
        else
        {
            return result;
        }

    }

    /**
     * Builds a VoiceCallActivity intent carrying the contact photo path as "bgImg" and the name;
     * the intent goes to AdHelper.showInterstitial with the call ad unit instead of being started
     * here. voiceCall below does exactly the same.
     */
    public void videoCall(View view) {
        Intent intent = new Intent(this, VoiceCallActivity.class);
        intent.putExtra("bgImg", pictureUri);
        intent.putExtra("name", contactName);
        AdHelper.showInterstitial(this, SplashActivity.interstitialB, AdConfig.callAdUnitId, intent, false, false);
    }

    public void voiceCall(View view) {
        Intent intent = new Intent(this, VoiceCallActivity.class);
        intent.putExtra("bgImg", pictureUri);
        intent.putExtra("name", contactName);
        AdHelper.showInterstitial(this, SplashActivity.interstitialB, AdConfig.callAdUnitId, intent, false, false);
    }

    /**
     * Stores the staged entry on the contact's side: one row with RecvMsgs filled and PicMsgs set
     * to pickedType, then the matching received item, mirroring how onCreate turns such a row back
     * into an item. Text comes from the input box, pictures and emojis from pickedPath; afterwards
     * the input returns to text mode.
     */
    public void receiveMessage(){
        SQLiteDatabase db;
        db = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        if(pickedType == 0) {

            // An empty string is still inserted and, since it is not null, reloads as a received
            // text on the next open.
            db.execSQL("INSERT INTO Tbl" + tableId +" (RecvMsgs, PicMsgs) VALUES("+ DatabaseUtils.sqlEscapeString(sendText.getText().toString()) + ","+ pickedType +");");

            messages.add(new ReceiveMsgs(sendText.getText().toString(), pickedType));
        }

        if(pickedType == 1) {


            db.execSQL("INSERT INTO Tbl" + tableId +" (RecvMsgs, PicMsgs) VALUES("+ DatabaseUtils.sqlEscapeString(pickedPath) + ","+ pickedType +");");

            messages.add(new ReceiveMsgsPic(pickedPath));

        }
        if(pickedType == 3) {

            db.execSQL("INSERT INTO Tbl" + tableId +" (RecvMsgs, PicMsgs) VALUES("+ DatabaseUtils.sqlEscapeString(pickedPath) + ","+ pickedType +");");

            messages.add(new ReceiveMsgsEmoji(pickedPath));
        }

        db.close();
        // The new last item is inserted and the one before it rebound, since that item's bubble
        // shape and avatar were computed while it was last.
        adapter.notifyItemInserted(messages.size() - 1);
        adapter.notifyItemChanged(messages.size() - 2);
        chatList.scrollToPosition(messages.size() - 1);

        // setText runs the text watcher, whose empty-text branch keeps the send button when
        // pickedType is still 1; the settings that follow therefore restore the like button in
        // every case.
        sendText.setText("");
        pickedType = 0;
        imgSelectView.setVisibility(View.GONE);
        sendLikeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
    }


    /**
     * Mirror of receiveMessage for the user's side: rows go to SendMsgs and the items are the Send
     * classes. Both must stay in step with the loader in onCreate, which decides the side only by
     * which column is non-null.
     */
    public void sendMessage(){
        SQLiteDatabase db;
        db = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        if(pickedType == 0) {

            db.execSQL("INSERT INTO Tbl" + tableId +" (SendMsgs, PicMsgs) VALUES("+ DatabaseUtils.sqlEscapeString(sendText.getText().toString()) + ","+ pickedType +");");

            messages.add(new SendMsgs(sendText.getText().toString(), pickedType));
        }

        if(pickedType == 1) {

            db.execSQL("INSERT INTO Tbl" + tableId +" (SendMsgs, PicMsgs) VALUES("+ DatabaseUtils.sqlEscapeString(pickedPath) + ","+ pickedType +");");

            messages.add(new SendMsgsPic(pickedPath));
        }
        if(pickedType == 3) {

            db.execSQL("INSERT INTO Tbl" + tableId +" (SendMsgs, PicMsgs) VALUES("+ DatabaseUtils.sqlEscapeString(pickedPath) + ","+ pickedType +");");

            messages.add(new SendMsgsEmoji(pickedPath));
        }


        db.close();
        adapter.notifyItemInserted(messages.size() - 1);
        adapter.notifyItemChanged(messages.size() - 2);
        chatList.scrollToPosition(messages.size() - 1);

        sendText.setText("");
        pickedType = 0;
        imgSelectView.setVisibility(View.GONE);
        sendLikeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Renders messages with one layout per kind and, for text, picks a bubble shape from the kinds
     * of the previous and next items so that a run from one side looks joined. Because shape and
     * avatar depend on neighbours, callers rebind the previous item after each append.
     */
    public class ChatAdapter extends RecyclerView.Adapter  {

        /**
         * Same list object as the activity's messages; inside the adapter it shadows that field.
         */
        public List<ListItemTypeHolder> messages;
        public ChatAdapter(List<ListItemTypeHolder> messages) {
            this.messages = messages;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is whatever number the item reports; onCreateViewHolder and
            // onBindViewHolder both switch on these numbers.
            return messages.get(position).getListItemType();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ChatViewHolder viewHolder;

            // The types, as cast in onBindViewHolder, are: 1 sent text, 2 received
            // text, 3 sent picture, 4 received picture, 5 date, 6 sent emoji, 7 received emoji. An
            // unknown type gets the sent-text layout, but its holder looks up no fields and the
            // bind switch has no case for it.
            switch (viewType) {
                case 1:
                    viewHolder = new ChatViewHolder(inflater.inflate(R.layout.chat_list_send, parent, false), viewType);
                    break;
                case 2:
                    viewHolder = new ChatViewHolder(inflater.inflate(R.layout.chat_list_recieved, parent, false), viewType);
                    break;
                case  3:
                    viewHolder = new ChatViewHolder(inflater.inflate(R.layout.chat_list_pic_send, parent, false), viewType);
                    break;
                case 4:
                    viewHolder = new ChatViewHolder(inflater.inflate(R.layout.chat_list_pic_rec, parent, false), viewType);
                    break;
                case 5:
                    viewHolder = new ChatViewHolder(inflater.inflate(R.layout.chat_list_date, parent, false), viewType);
                    break;
                case 6:
                    viewHolder = new ChatViewHolder(inflater.inflate(R.layout.chat_list_emoji_send, parent, false), viewType);
                    break;
                case 7:
                    viewHolder = new ChatViewHolder(inflater.inflate(R.layout.chat_list_emoji_rec, parent, false), viewType);
                    break;
                default:
                    viewHolder = new ChatViewHolder(inflater.inflate(R.layout.chat_list_send, parent, false), viewType);

            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ChatViewHolder.
            ChatViewHolder chatViewHolder = (ChatViewHolder) holder;

            final int currentViewType = messages.get(position).getListItemType();

            // 0 marks that there is no neighbouring item
            final int lastViewType = position > 0 ? getItemViewType(position - 1) : 0;
            final int nextViewType = position < messages.size() - 1 ? getItemViewType(position + 1) : 0;


            // Pictures get 50-pixel rounded corners; emojis are loaded further down without any
            // transform.
            RequestOptions requestPicOptions = new RequestOptions().transform(new RoundedCorners(50));

            switch (currentViewType) {
                case 1: {

                    Log.e("File Choose complete 1", pictureUri);

                    SendMsgs message = (SendMsgs) messages.get(position);
                    chatViewHolder.messageText.setText(message.getSendMsgs());

                    chatViewHolder.messageText.setOnClickListener(new SendMsgClickListener(this, chatViewHolder));

                    // Between two neighbours: different on both sides gives a single bubble, same
                    // on both sides the middle shape, otherwise double_up when only the next
                    // matches (start of a run) and double_down when only the previous matches (end
                    // of a run). Example: received, sent, sent gives the middle item double_up.
                    if(lastViewType != 0 && nextViewType != 0) {

                        if (currentViewType != lastViewType && currentViewType != nextViewType) {
                            chatViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single);
                        } else if (currentViewType == lastViewType && currentViewType == nextViewType) {
                            chatViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape);
                        } else {
                            if (currentViewType != lastViewType)
                            {
                                chatViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_up);
                            }
                            else
                            {
                                chatViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_down);
                            }

                        }
                    }

                    // First item: it joins the next one with double_up when that is also sent text
                    // or a sent picture (3); otherwise it stands alone.
                    if(lastViewType == 0 && nextViewType != 0)
                    {
                        if (currentViewType != nextViewType && nextViewType != 3)
                        {
                            chatViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single);
                        }
                        else
                        {
                            chatViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_up);
                        }
                    }

                    // Last item: single unless the previous is also sent text. Only the very last
                    // item shows the avatar; every other sent text clears it, which also removes
                    // any image left in a recycled holder. A list of one sent text has both
                    // neighbours 0 and gets single.
                    if(nextViewType == 0)
                    {
                        if(currentViewType != lastViewType) {
                            chatViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single);
                        }
                        else
                        {
                            chatViewHolder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_down);
                        }
                        Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                    }
                    else
                    {
                        chatViewHolder.profilePic.setImageDrawable(null);
                    }

                    // The fill is recoloured to themeColor only when the background resource
                    // inflated to a GradientDrawable; other drawable kinds keep their own colour.
                    Drawable drawableSend = chatViewHolder.messageText.getBackground();
                    if(drawableSend instanceof GradientDrawable)
                    {
                        GradientDrawable gradientDrawable = (GradientDrawable) drawableSend;
                        gradientDrawable.setColor(ContextCompat.getColor(FakeChatActivity.this, themeColor));

                    }
                    break;
                }
                case 2: {
                    Log.e("File Choose complete 2", pictureUri);
                    ReceiveMsgs message = (ReceiveMsgs) messages.get(position);
                    chatViewHolder.messageText.setText(message.getReceiveMsgs());

                    chatViewHolder.messageText.setOnClickListener(new ReceiveMsgClickListener(this, chatViewHolder));

                    // Same shape rules as sent text, with the _rec drawables. The avatar, plus the
                    // online dot when activeAgo is exactly "Active now", goes on the item that
                    // ends a run of the contact's messages: one whose next item is neither
                    // received text nor a received picture (4).
                    if(lastViewType != 0 && nextViewType != 0) {

                        if (currentViewType != lastViewType && currentViewType != nextViewType) {
                            chatViewHolder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_single_rec));
                        } else if (currentViewType == lastViewType && currentViewType == nextViewType) {
                            chatViewHolder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_rec));
                        } else {
                            if (currentViewType != lastViewType)
                            {
                                chatViewHolder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_double_up_rec));
                            }
                            else
                            {
                                chatViewHolder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_double_down_rec));
                            }
                        }

                        if(currentViewType != nextViewType && nextViewType != 4) {
                            Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                            if(activeAgo.equals("Active now") )
                            { chatViewHolder.onlineIcon.setVisibility(View.VISIBLE); }
                            else
                            { chatViewHolder.onlineIcon.setVisibility(View.GONE); }
                        }
                        else
                        {
                            chatViewHolder.profilePic.setImageDrawable(null);
                            chatViewHolder.onlineIcon.setVisibility(View.GONE);
                        }
                    }

                    // First received item: single with avatar unless the next is received text or
                    // a received picture, in which case it opens a run with no avatar.
                    if(lastViewType == 0 && nextViewType != 0)
                    {
                        if (currentViewType != nextViewType && nextViewType != 4)
                        {
                            chatViewHolder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_single_rec));
                            Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                            if(activeAgo.equals("Active now") )
                            { chatViewHolder.onlineIcon.setVisibility(View.VISIBLE); }
                            else
                            { chatViewHolder.onlineIcon.setVisibility(View.GONE); }
                        }
                        else
                        {
                            chatViewHolder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_double_up_rec));
                            chatViewHolder.profilePic.setImageDrawable(null);
                            chatViewHolder.onlineIcon.setVisibility(View.GONE);
                        }
                    }

                    // The last item in the list always gets the avatar; its shape depends only on
                    // whether the previous item is also received text.
                    if(nextViewType == 0)
                    {

                        if(currentViewType != lastViewType) {
                            chatViewHolder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_single_rec));
                        }
                        else
                        {
                            chatViewHolder.messageText.setBackground(getResources().getDrawable(R.drawable.text_bg_shape_double_down_rec));
                        }
                        Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                        if(activeAgo.equals("Active now") )
                        { chatViewHolder.onlineIcon.setVisibility(View.VISIBLE); }
                        else
                        { chatViewHolder.onlineIcon.setVisibility(View.GONE); }
                    }
                    break;
                }
                case 3: {

                    // Sent pictures have no bubble shape; as with sent text, only the very last
                    // item in the list shows the avatar.
                    SendMsgsPic sendMsgsPic = (SendMsgsPic) messages.get(position);
                    Glide.with(FakeChatActivity.this).load(sendMsgsPic.getSendMsgPics()).apply(requestPicOptions).into(chatViewHolder.picImage);
                    chatViewHolder.picImage.setOnClickListener(new SendPicClickListener(this, chatViewHolder));

                    if(nextViewType == 0) {
                        Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                    }
                    else
                    {
                        chatViewHolder.profilePic.setImageDrawable(null);
                    }

                    break;
                }
                case 4: {

                    ReceiveMsgsPic receiveMsgsPic = (ReceiveMsgsPic) messages.get(position);

                    Glide.with(FakeChatActivity.this).load(receiveMsgsPic.getReceiveMsgPics()).apply(requestPicOptions).into(chatViewHolder.picImage);
                    chatViewHolder.picImage.setOnClickListener(new ReceivePicClickListener(this, chatViewHolder));

                    // Avatar and online dot appear unless the next item is another received
                    // picture or a received text (2), so a run's avatar sits on its final picture
                    // or text.
                    if(lastViewType != 0 && nextViewType != 0) {

                        if(currentViewType != nextViewType && nextViewType != 2) {
                            Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                            if(activeAgo.equals("Active now") )
                            { chatViewHolder.onlineIcon.setVisibility(View.VISIBLE); }
                            else
                            { chatViewHolder.onlineIcon.setVisibility(View.GONE); }
                        }
                        else
                        {
                            chatViewHolder.profilePic.setImageDrawable(null);
                            chatViewHolder.onlineIcon.setVisibility(View.GONE);
                        }
                    }

                    if(lastViewType == 0 && nextViewType != 0)
                    {
                        if (currentViewType != nextViewType && nextViewType != 2)
                        {
                            Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                            if(activeAgo.equals("Active now") )
                            { chatViewHolder.onlineIcon.setVisibility(View.VISIBLE); }
                            else
                            { chatViewHolder.onlineIcon.setVisibility(View.GONE); }
                        }
                        else
                        {
                            chatViewHolder.profilePic.setImageDrawable(null);
                            chatViewHolder.onlineIcon.setVisibility(View.GONE);
                        }
                    }

                    if(nextViewType == 0)
                    {
                        Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                        if(activeAgo.equals("Active now") )
                        { chatViewHolder.onlineIcon.setVisibility(View.VISIBLE); }
                        else
                        { chatViewHolder.onlineIcon.setVisibility(View.GONE); }
                    }
                    break;
                }
                case 5: {

                    // Date separators only show their text and take no avatar; as neighbours they
                    // count as a different kind, so they break runs on both sides.
                    MsgDate msgDate = (MsgDate) messages.get(position);
                    chatViewHolder.messageText.setText(msgDate.getMsgDate());

                    chatViewHolder.messageText.setOnClickListener(new DateClickListener(this, chatViewHolder));
                    break;
                }
                case 6: {

                    SendMsgsEmoji sendMsgsEmoji = (SendMsgsEmoji) messages.get(position);

                    // Loaded from the stored path or URL, including the thumb resource URI sent by
                    // the like button, without rounding; only the very last item shows the avatar.
                    Glide.with(FakeChatActivity.this).load(sendMsgsEmoji.getSendMsgEmoji()).into(chatViewHolder.picImage);
                    chatViewHolder.picImage.setOnClickListener(new SendEmojiClickListener(this, chatViewHolder));

                    if(nextViewType == 0) {
                        Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                    }
                    else
                    {
                        chatViewHolder.profilePic.setImageDrawable(null);
                    }

                    break;
                }
                case 7: {

                    ReceiveMsgsEmoji receiveMsgsEmoji = (ReceiveMsgsEmoji) messages.get(position);

                    Glide.with(FakeChatActivity.this).load(receiveMsgsEmoji.getReceiveMsgEmoji()).into(chatViewHolder.picImage);
                    chatViewHolder.picImage.setOnClickListener(new ReceiveEmojiClickListener(this, chatViewHolder));

                    // The avatar is hidden when the next item is another received emoji (7), a
                    // received text (2) or a received picture (4).
                    if(lastViewType != 0 && nextViewType != 0) {

                        if(currentViewType != nextViewType && nextViewType != 2 && nextViewType != 4) {
                            Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                            if(activeAgo.equals("Active now") )
                            { chatViewHolder.onlineIcon.setVisibility(View.VISIBLE); }
                            else
                            { chatViewHolder.onlineIcon.setVisibility(View.GONE); }
                        }
                        else
                        {
                            chatViewHolder.profilePic.setImageDrawable(null);
                            chatViewHolder.onlineIcon.setVisibility(View.GONE);
                        }
                    }

                    if(lastViewType == 0 && nextViewType != 0)
                    {
                        if (currentViewType != nextViewType && nextViewType != 2 && nextViewType != 4)
                        {
                            Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                            if(activeAgo.equals("Active now") )
                            { chatViewHolder.onlineIcon.setVisibility(View.VISIBLE); }
                            else
                            { chatViewHolder.onlineIcon.setVisibility(View.GONE); }
                        }
                        else
                        {
                            chatViewHolder.profilePic.setImageDrawable(null);
                            chatViewHolder.onlineIcon.setVisibility(View.GONE);
                        }
                    }

                    if(nextViewType == 0)
                    {
                        Glide.with(FakeChatActivity.this).load(pictureUri).apply(RequestOptions.circleCropTransform()).into(chatViewHolder.profilePic);
                        if(activeAgo.equals("Active now") )
                        { chatViewHolder.onlineIcon.setVisibility(View.VISIBLE); }
                        else
                        { chatViewHolder.onlineIcon.setVisibility(View.GONE); }
                    }
                    break;
                }
            }

            // Only holders of kinds 3 and 4 look up shareButton and editButton, so the tint is
            // limited to them; other kinds leave those fields null.
            if(currentViewType == 3 || currentViewType == 4)
            {
                chatViewHolder.shareButton.setColorFilter(ContextCompat.getColor(FakeChatActivity.this, themeColor), PorterDuff.Mode.SRC_IN);
                chatViewHolder.editButton.setColorFilter(ContextCompat.getColor(FakeChatActivity.this, themeColor), PorterDuff.Mode.SRC_IN);
            }
        }


        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Looks up only the views that its viewType's layout contains; fields a type does not use
         * stay null, so bind code for a kind may only touch the fields found for it here. Kinds 3,
         * 4, 6 and 7 all take their image from SendPicImg and both text kinds from sendMsgs, as
         * the same ids are used in those layouts.
         */
        public class ChatViewHolder extends RecyclerView.ViewHolder  {
            public ImageView profilePic, picImage;
            public TextView messageText;
            public ImageView onlineIcon;
            public ImageView  shareButton, editButton;

            public ChatViewHolder(View itemView, int viewType) {


                super(itemView);

                if(viewType == 1) {
                    profilePic = itemView.findViewById(R.id.PrPic);
                    messageText = itemView.findViewById(R.id.sendMsgs);
                }
                if(viewType == 2) {
                    profilePic = itemView.findViewById(R.id.PrPic);
                    messageText = itemView.findViewById(R.id.sendMsgs);
                    onlineIcon = itemView.findViewById(R.id.online);
                }

                if (viewType == 3) {
                    picImage = itemView.findViewById(R.id.SendPicImg);
                    profilePic = itemView.findViewById(R.id.PrPic);
                    shareButton = itemView.findViewById(R.id.sharePic);
                    editButton = itemView.findViewById(R.id.editPic);

                }
                if(viewType == 4) {
                    picImage = itemView.findViewById(R.id.SendPicImg);
                    profilePic = itemView.findViewById(R.id.PrPic);
                    onlineIcon = itemView.findViewById(R.id.online);
                    shareButton = itemView.findViewById(R.id.sharePic);
                    editButton = itemView.findViewById(R.id.editPic);

                }
                if(viewType == 5) {
                    // The date layout's dateTxt is stored in messageText, so case 5 of the bind
                    // switch can set its text through the same field.
                    messageText = itemView.findViewById(R.id.dateTxt);
                }
                if(viewType == 6) {
                    picImage = itemView.findViewById(R.id.SendPicImg);
                    profilePic = itemView.findViewById(R.id.PrPic);
                }
                if(viewType == 7) {
                    picImage = itemView.findViewById(R.id.SendPicImg);
                    profilePic = itemView.findViewById(R.id.PrPic);
                    onlineIcon = itemView.findViewById(R.id.online);
                }

            }

        }
    }

}
