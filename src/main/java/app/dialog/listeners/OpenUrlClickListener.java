/*
 * Handles the splash notice's open button by opening AdConfig.shareText as a VIEW intent URI, then
 * finishing the splash activity instead of going on to loadAdsThenStart.
 */
package app.dialog.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config.constants.AdConfig;

public class OpenUrlClickListener implements View.OnClickListener {

    public final SplashHolder holder;

    /**
     * Creates a new instance of {@link OpenUrlClickListener}.
     */
    public OpenUrlClickListener(final SplashHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent browserIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.shareText));
        holder.activity.startActivity(browserIntent);
        // This runs after startActivity, so the launch is issued before the splash closes.
        holder.activity.finish();
    }
}
