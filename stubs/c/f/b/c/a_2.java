package c.f.b.c;

import android.content.ComponentName;
import android.content.pm.PackageManager;

/** Stand-in for the Play Core helper that enables or disables one of the app's components. */
public class a_2 {

    public static void v(PackageManager pm, ComponentName component, int state) {
        pm.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
