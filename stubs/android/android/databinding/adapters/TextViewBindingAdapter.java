/*
 * Stand-in for the data-binding adapters' TextViewBindingAdapter (the adapters AAR is not served).
 */
package android.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it differs, so a cursor or selection is kept. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Spanned text with equal characters is skipped, unlike the library, which compares spans
        // too.
        if (text != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
