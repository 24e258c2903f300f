/*
 * Fills a caller-supplied FrameLayout with one of three drawables, and a tap on that layout opens
 * AdConfig.siteUrl in a Custom Tab. The constructor only attaches the click listener, and
 * showRandomImage displays an image or swaps in a new one.
 */
package app.ads.views;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;

import app.ads.click.DefaultAdClickHandler;
import app.config.constants.AdConfig;
import com.zenrilia.fakefacebookchat.R;

import java.util.Random;

public class FrameAdView {

    public int[] imageIds = {
            R.drawable.n1, R.drawable.n2,
            R.drawable.n3,
    };

    public FrameLayout container;
    public ImageView imageView;

    public FrameAdView(Activity activity, FrameLayout container) {
        this.container = container;
        imageView = new ImageView(activity);
        setupClick(activity);
    }

    private void setupClick(Activity activity) {
        container.setOnClickListener(new View.OnClickListener() {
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
    }

    public void showRandomImage() {
        Random rand = new Random();
        // Bound 3 gives indices 0 to 2 for the three imageIds, so it must stay equal to the array
        // length.
        int index = rand.nextInt(3);

        imageView.setImageResource(imageIds[index]);
        // Lets the ImageView adjust its bounds to keep the drawable's aspect ratio.
        imageView.setAdjustViewBounds(true);

        // Clearing first avoids adding the ImageView again while it still has a parent on repeat
        // calls.
        container.removeAllViews();
        container.addView(imageView);
    }
}
