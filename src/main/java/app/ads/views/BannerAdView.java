/*
 * Fills a caller-supplied RelativeLayout with one of five banner drawables, and a tap anywhere on
 * that layout opens AdConfig.siteUrl in a Custom Tab. The constructor only attaches the click
 * listener, so nothing appears until showRandomImage runs, and each later call swaps in a newly
 * picked image.
 */
package app.ads.views;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import app.ads.click.DefaultAdClickHandler;
import app.config.constants.AdConfig;
import com.zenrilia.fakefacebookchat.R;

import java.util.Random;

public class BannerAdView {

    public RelativeLayout container;
    public ImageView imageView;

    public int[] imageIds = {
            R.drawable.bn1, R.drawable.bn2,
            R.drawable.bn3, R.drawable.bn4,
            R.drawable.bn5,
    };

    public BannerAdView(Activity activity, RelativeLayout container) {
        this.container = container;
        imageView = new ImageView(activity);
        setupClick(activity);
    }

    private void setupClick(Activity activity) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at click time, so a later change to siteUrl applies to the next
                // tap.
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
        // Bound 5 gives indices 0 to 4, one for each imageIds entry, so it must change whenever
        // the array does.
        int index = rand.nextInt(5);

        imageView.setImageResource(imageIds[index]);

        // Removing the views first lets repeat calls re-add the same ImageView without a
        // second-parent error.
        container.removeAllViews();
        container.addView(imageView);
    }
}
