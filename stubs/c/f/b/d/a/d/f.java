package c.f.b.d.a.d;

import android.util.Log;

/** Stand-in for the Play Core logger: formats the message and writes it to logcat under its tag. */
public class f {

    private final String tag;

    public f(String tag) {
        this.tag = tag;
    }

    public void b(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(format, args));
    }
}
