/*
 * Stand-in for the data-binding adapters' CompoundButtonBindingAdapter (the adapters AAR is not served).
 */
package android.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
