/*
 * Watches system UI visibility for the splash's decor view. Whenever the fullscreen bit is
 * cleared, it restores the flags captured at construction.
 */
package app.dialog.listeners;

import android.view.View;

import com.zenrilia.fakefacebookchat.activities.SplashActivity;

/**
 * Keeps the splash full screen: when the system bars come back, the immersive flags are set
 * again.
 */
public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final SplashActivity activity;
    public final View decorView;
    /**
     * The immersive flags the splash set on decorView before it registered this listener.
     */
    public final int immersiveFlags;

    public SystemUiVisibilityListener(final SplashActivity activity, final View decorView) {
        this.activity = activity;
        this.decorView = decorView;
        // Captured here, so the listener must be created after the splash has set its immersive
        // flags; created earlier, it would restore the flags from before.
        this.immersiveFlags = decorView.getSystemUiVisibility();
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Only the fullscreen bit is tested; a change that leaves it set is ignored.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(immersiveFlags);
        }
    }
}
