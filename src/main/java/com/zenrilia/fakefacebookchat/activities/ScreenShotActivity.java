/*
 * Displays a screenshot file whose path arrives in the SSLink extra, and lets the user share it.
 * Sharing on API 23 and above first needs both storage permissions. Once they are granted, the
 * file is copied into the system image gallery through MediaStore, and the returned content URI is
 * sent with ACTION_SEND through a chooser. The progress bar shows from the start of the copy until
 * the chooser returns with request code 3 or the copy fails.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.zenrilia.fakefacebookchat.R;

import java.io.File;
import java.io.FileNotFoundException;

public class ScreenShotActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    /**
     * Set only when the intent carries extras; the share handler reads its path.
     */
    public File screenshotFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot);
        ImageView imageView =findViewById(R.id.ssimg);
        ImageView share = findViewById(R.id.shareSS);
        progressBar = findViewById(R.id.progressBar);
        // Hidden until a share actually starts copying.
        progressBar.setVisibility(View.GONE);
        if (getIntent().getExtras()!=null)
        {
            screenshotFile = new File(getIntent().getStringExtra("SSLink"));

            // asBitmap decodes the file as a still image for the ImageView.
            Glide.with(this).asBitmap().load(screenshotFile).into(imageView);

        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The copy and share run only on API 23 and above; on older versions this click
                // has no effect.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] PERMISSIONS = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    };

                    if (ScreenShotActivity.this.checkSelfPermission(PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED
                            || ScreenShotActivity.this.checkSelfPermission(PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
                        // When either permission is missing, the click only asks for it; the user
                        // has to tap share again after granting.
                        ActivityCompat.requestPermissions(ScreenShotActivity.this, PERMISSIONS, 1);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);

                        ContentResolver cr = getContentResolver();

                        String imagePath = screenshotFile.getAbsolutePath();

                        File externalStorageDir = Environment.getExternalStorageDirectory();

                        if (externalStorageDir != null) {

                            File mediaStorageDir = new File(externalStorageDir, "DCIM/Camera");

                            if (!mediaStorageDir.exists()) {
                                mediaStorageDir.mkdirs();
                            }
                        }

                        try
                        {
                            // Copies the image into the media store and returns a content URI
                            // string. On null, nothing is shared and the progress bar is hidden.
                            String mediaPath = MediaStore.Images.Media.insertImage(cr, imagePath, null, null);

                            if (mediaPath != null) {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("image/jpeg");
                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(mediaPath));
                                // Lets the receiving app read the gallery content URI without its
                                // own storage permission.
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Request code 3 lets onActivityResult hide the progress bar when
                                // the chooser closes, whatever the result.
                                startActivityForResult(Intent.createChooser(sendIntent,"Share"),3);

                            } else {
                                progressBar.setVisibility(View.GONE);
                            }

                        } catch (FileNotFoundException e) {
                            // insertImage throws this when the source path cannot be opened; the
                            // exception text is shown as a toast.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(ScreenShotActivity.this,""+e, Toast.LENGTH_SHORT).show();
                        }




                    }
                }

            }
        });
    }

    /**
     * Only the share chooser's request code 3 is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==3)
        {
            progressBar.setVisibility(View.GONE);
        }
    }
}
