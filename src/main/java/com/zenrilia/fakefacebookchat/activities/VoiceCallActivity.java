/*
 * Shows a still "calling" screen for a chat contact and places no real call. The picture from the
 * bgImg extra is loaded round with Glide, and the name extra fills the caller label. endCall only
 * closes the screen.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenrilia.fakefacebookchat.R;

/**
 * Fake outgoing call screen: the contact's round picture ("bgImg") and name ("name") above
 * "Calling...", and an end button that closes it.
 */
public class VoiceCallActivity extends AppCompatActivity {

    public ImageView callerImg;
    public TextView callerName, callingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_call);

        callerImg = findViewById(R.id.callerImg);
        callerName = findViewById(R.id.callerName);
        callingText = findViewById(R.id.callingText);

        // Glide is tied to this activity and loads asynchronously, so the picture can appear after
        // onCreate has returned.
        Glide.with(this).load(getIntent().getStringExtra("bgImg"))
                .apply(RequestOptions.circleCropTransform()).into(callerImg);
        callerName.setText(getIntent().getStringExtra("name"));
    }

    /**
     * Bound by android:onClick on endCallBtn.
     */
    public void endCall(View view) {
        finish();
    }
}
