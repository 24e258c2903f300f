package app.dialog.listeners;

import com.zenrilia.fakefacebookchat.activities.SplashActivity;

/**
 * Gives listeners access to the splash activity they act on.
 */
public class SplashHolder implements c.b.e.c_2 {

    public final SplashActivity activity;

    /**
     * Creates a new instance of {@link SplashHolder}.
     */
    public SplashHolder(final SplashActivity activity) {
        this.activity = activity;
    }
}
