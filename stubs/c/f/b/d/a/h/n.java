package c.f.b.d.a.h;

/** Stand-in for the Play Core task source: owns task a and completes it with a result. */
public class n<T> {

    public final r<T> a = new r<>();

    public void a(T result) {
        a.a(result);
    }
}
