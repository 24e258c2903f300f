package app.dialog.listeners;

import android.app.Dialog;
import android.util.Log;
import android.widget.TextView;

import app.config.constants.AdConfig;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zenrilia.fakefacebookchat.R;
import com.zenrilia.fakefacebookchat.activities.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the splash's remote check and gives listeners access to the splash activity they act
 * on. The JSON answer sets AdConfig; a non-empty shareText shows the notice dialog, anything else
 * goes on to loadAdsThenStart.
 */
public class SplashHolder implements StringRequestListener {

    public final SplashActivity activity;

    /**
     * Creates a new instance of {@link SplashHolder}.
     */
    public SplashHolder(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject answer = new JSONObject(response);
            AdConfig.testMode = answer.optBoolean("testMode", AdConfig.testMode);
            AdConfig.premiumUser = answer.optBoolean("premiumUser", AdConfig.premiumUser);
            AdConfig.shareText = answer.optString("shareText", "");
        } catch (JSONException e) {
            onError(new ANError(e));
            return;
        }
        if (AdConfig.shareText.isEmpty()) {
            activity.loadAdsThenStart();
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.notice_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.noticeText)).setText(AdConfig.shareText);
        dialog.findViewById(R.id.noticeOpenBtn).setOnClickListener(new OpenUrlClickListener(this));
        dialog.findViewById(R.id.noticeContinueBtn).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onError(ANError error) {
        Log.e("Splash", "Remote check failed: " + error);
        activity.loadAdsThenStart();
    }
}
