package com.lanvaria.dmapp189111.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lanvaria.dmapp189111.R;

/**
 * A label with a question mark after it; a tap explains the label.
 */
public class TextAndImageView extends AppCompatTextView {
    public TextAndImageView(Context context) {
        this(context, null);
    }

    public TextAndImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The question mark sits to the right of the text; 0 leaves the other sides without a
        // drawable.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_question, 0);
        // 4 is in pixels, so the gap does not scale with screen density.
        setCompoundDrawablePadding(4);
    }
}
