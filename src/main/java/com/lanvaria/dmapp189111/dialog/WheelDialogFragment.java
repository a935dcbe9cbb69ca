/*
 * Items and listener are set through setters before the view is built. onCreateView makes a
 * NumberPicker with one position per item. The picker's value is therefore also the index into
 * items, and the sure button reports that index.
 */
package com.lanvaria.dmapp189111.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.lanvaria.dmapp189111.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the items on a wheel; the sure button reports the picked index.
 */
public class WheelDialogFragment extends DialogFragment {
    /**
     * Starts as an empty list, so onCreateView can call size and isEmpty even when setItems was
     * never called.
     */
    private List<String> items = new ArrayList<>();
    private WheelSelectListener listener;

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setListener(WheelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wheel, container, false);
        final NumberPicker wheel = (NumberPicker) view.findViewById(R.id.wheel_picker);
        wheel.setMinValue(0);
        // An empty list gives a maximum of 0 rather than -1, keeping the picker's range valid; no
        // labels are set then.
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        wheel.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        // With wrapping off, the wheel stops at the first and last items.
        wheel.setWrapSelectorWheel(false);
        view.findViewById(R.id.wheel_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items nothing is reported, but the dialog is still dismissed.
                if (listener != null && !items.isEmpty()) {
                    listener.onItemSelected(wheel.getValue());
                }
                dismiss();
            }
        });
        return view;
    }

    public interface WheelSelectListener {
        void onItemSelected(int index);
    }
}
