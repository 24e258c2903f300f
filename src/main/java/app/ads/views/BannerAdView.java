package app.ads.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.click.DefaultAdClickHandler;
import app.config.constants.AdConfig;
import com.zenrilia.fakefacebookchat.R;

import java.util.Random;

/**
 * Shows one of five bundled images in a container; tapping the container opens AdConfig.siteUrl in
 * a custom tab.
 */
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
                String url = AdConfig.siteUrl;

                Intent intent = new Intent(Intent.ACTION_VIEW);

                // Add the session extra
                Bundle extras = new Bundle();
                // A SESSION extra is present even with a null binder, which marks the intent as a
                // Custom Tabs request.
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(extras);
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                // Now create the custom tabs intent and launch
                b.d.a.c_2 customTabsIntent = new b.d.a.c_2(intent, null);

                com.facebook.common.a_2.g(activity,
                        customTabsIntent,
                        Uri.parse(url),
                        new DefaultAdClickHandler());
            }
        });
    }

    public void showRandomImage() {
        Random rand = new Random();
        // nextInt(5) gives 0 to 4, one per imageIds entry; adding an image means raising this
        // bound too.
        int index = rand.nextInt(5) + 0;

        imageView.setImageResource(imageIds[index]);

        // The same ImageView is reused, so it must be removed before it is added again; adding a
        // view that already has a parent throws.
        container.removeAllViews();
        container.addView(imageView);
    }
}
