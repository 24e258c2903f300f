package c.f.b.d.a.f;

/** Stand-in for the Play Core review error raised when the Play Store cannot be reached. */
public class e_2 extends Exception {

    private static final long serialVersionUID = 1L;

    public e_2() {
        super("Play Store app is either not installed or not the official version");
    }
}
