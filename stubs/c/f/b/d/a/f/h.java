package c.f.b.d.a.f;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Play Core review service: a (the connection) is null unless the Play Store app
 * (com.android.vending) is installed; b is the calling app's package name.
 */
public class h {

    public static final c.f.b.d.a.d.f c_4 = new c.f.b.d.a.d.f("ReviewService");

    public final c.f.b.d.a.d.o a;
    public final String b;

    public h(Context context) {
        this.b = context.getPackageName();
        c.f.b.d.a.d.o connection;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            connection = new c.f.b.d.a.d.o();
        } catch (PackageManager.NameNotFoundException e) {
            connection = null;
        }
        this.a = connection;
    }
}
