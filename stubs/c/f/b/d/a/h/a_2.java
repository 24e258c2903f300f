package c.f.b.d.a.h;

/** Stand-in for the Play Core task's on-complete listener. */
public interface a_2<T> {

    void a(r<T> task);
}
