/*
 * Builds a full-screen dialog from the qureka_int layout that shows one of five ad images. Tapping
 * the ad area opens AdConfig.siteUrl in a Custom Tab, and the close icon dismisses the dialog. The
 * caller constructs it, sets dismissCallback, then calls show, which picks a new image each time;
 * closing dismisses the dialog first and then notifies the callback.
 */
package app.ads.views;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import app.ads.click.DefaultAdClickHandler;
import app.config.constants.AdConfig;
import com.zenrilia.fakefacebookchat.R;

import java.util.Random;

public class InterstitialAdDialog {

    public Dialog dialog;
    public ImageView adImage;
    public ImageView closeButton;
    public RelativeLayout adLayout;
    public DismissCallback dismissCallback;

    public int[] imageIds = {
            R.drawable.in1, R.drawable.in2,
            R.drawable.in3, R.drawable.in4,
            R.drawable.in5,
    };


    public InterstitialAdDialog(Activity activity) {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.qureka_int);
        // Back presses and outside taps cannot dismiss it, which leaves the close icon as the exit
        // that runs the callback.
        dialog.setCancelable(false);

        // These ids must exist in qureka_int; a missing one yields null, and the listener setup
        // below then throws.
        adImage = dialog.findViewById(R.id.ivAd);
        closeButton = dialog.findViewById(R.id.ivClose);
        adLayout = dialog.findViewById(R.id.rlAd);

        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = AdConfig.siteUrl;

                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

                com.facebook.common.a_2.g(activity,
                        customTabsIntent,
                        Uri.parse(url),
                        new DefaultAdClickHandler());
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // dismissCallback must be set before the close icon is tapped, since it is called
                // without a null check.
                dismissCallback.onClose();
            }
        });
    }

    public void show() {
        Random rand = new Random();
        // Indices 0 to 4 cover the five imageIds, so the bound must follow the array length.
        int index = rand.nextInt(5);
        adImage.setImageResource(imageIds[index]);
        dialog.show();
    }

    public interface DismissCallback {
        void onClose();
    }
}
