package b.d.a;

import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the androidx custom-tabs intent: the view intent and its start-animation bundle. */
public class c_2 {

    public final Intent a;
    public final Bundle b;

    public c_2(Intent intent, Bundle startAnimationBundle) {
        this.a = intent;
        this.b = startAnimationBundle;
    }
}
