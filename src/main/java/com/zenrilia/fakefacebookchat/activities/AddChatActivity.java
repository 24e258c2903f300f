/*
 * Takes a chat name and stores it as a new row in the ChatTables table of the private
 * FakeChatDB.db database. Saving a non-empty name picks the next TableID and inserts the row with
 * a default picture and an "Active now" status. The screen then closes with result 1, while an
 * empty name only shows a toast. Back closes with RESULT_CANCELED after calling
 * ChatExitHandler.handleExit.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilia.fakefacebookchat.R;

public class AddChatActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Runs before the cancelled result is set and the activity finishes, so the caller gets no
        // new chat.
        ChatExitHandler.handleExit();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Name field, bound in onCreate and read only when the save button is clicked.
     */
    public EditText NewChatname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chat);

        NewChatname = findViewById(R.id.getNewChatname);
        Button btn = findViewById(R.id.saveNewChatbtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; a name of spaces is saved as typed.
                if (!NewChatname.getText().toString().equals("")) {
                    // ADD NEW CHAT DATA

                    String ChatName = NewChatname.getText().toString();
                    // Link the default image
                    String defaultImageUri ="android.resource://" + getPackageName() + "/" + R.drawable.blank;

                    // The database is opened, or created, on each click and closed before the
                    // screen finishes.
                    SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                    int NewID;

                    // Check if this is the first table created
                    String myQuery = "Select TableID from ChatTables";
                    Cursor resultSet1 = db.rawQuery(myQuery,null);
                    // Scroll to end of table to read the highest TableID
                    resultSet1.moveToLast();
                    // The new ID is one more than the TableID of the last row the cursor returns,
                    // so a last TableID of 4 gives 5; with no rows the first chat gets 1.
                    if (resultSet1.getCount() > 0) {
                        NewID = resultSet1.getInt(0) +1;
                        // It is not empty now add the new chat data
                        try {
                            ContentValues cv1 = new ContentValues();
                            cv1.put("MsgName", ChatName );
                            cv1.put("TableID", NewID);
                            cv1.put("MsgPic", defaultImageUri);
                            cv1.put("ActiveAgo", "Active now");
                            db.insert("ChatTables", null, cv1);
                        }catch(SQLException ex){
                            Toast.makeText(AddChatActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Its empty now add the new chat data to ID:1
                        NewID = 1;

                        // Same insert with ID 1; in both branches a SQLException only shows a
                        // toast, and the screen still closes with result 1.
                        try {
                            ContentValues cv1 = new ContentValues();
                            cv1.put("MsgName", ChatName );
                            cv1.put("TableID", NewID);
                            cv1.put("MsgPic", defaultImageUri);
                            cv1.put("ActiveAgo", "Active now");
                            db.insert("ChatTables", null, cv1);
                        }catch(SQLException ex){
                            Toast.makeText(AddChatActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                    // Close cursor and db
                    resultSet1.close();
                    // Both are closed before the result is set, since the database was opened for
                    // this click only.
                    db.close();

                    // set result as 1
                    setResult(1);

                    // Finish activity
                    finish();

                }else{
                    Toast.makeText(AddChatActivity.this, "Plz Enter a Name.", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
