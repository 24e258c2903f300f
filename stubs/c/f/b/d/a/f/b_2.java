package c.f.b.d.a.f;

/** Stand-in for the Play Core review info handed from the request to the review flow; carries nothing. */
public class b_2 {

    public b_2() {
    }
}
