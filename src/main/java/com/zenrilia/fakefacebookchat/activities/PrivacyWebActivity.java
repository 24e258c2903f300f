/*
 * Shows the privacy policy web page in a WebView, and its layout back button calls onBackPressed.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilia.fakefacebookchat.R;

public class PrivacyWebActivity extends AppCompatActivity {

    public WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web);
        webView=findViewById(R.id.web);
        webView.loadUrl("https://examplestudio.example/privacy");
    }
    public  void  back(View view)
    {
        onBackPressed();
    }
}
