/*
 * Reports whether a view is a text view with a text or numeric password input type.
 */
package b.i.b;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

/** Stand-in for the Facebook app-events sensitive-view check: text fields with a password input type. */
public class b_2 {

    /** True for a text field (EditText or any TextView) whose input type is a password variation. */
    public static boolean a0(View view) {
        if (!(view instanceof TextView)) {
            return false;
        }
        int type = ((TextView) view).getInputType();
        int inputClass = type & InputType.TYPE_MASK_CLASS;
        int variation = type & InputType.TYPE_MASK_VARIATION;
        if (inputClass == InputType.TYPE_CLASS_TEXT) {
            return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        }
        return inputClass == InputType.TYPE_CLASS_NUMBER
                && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }
}
