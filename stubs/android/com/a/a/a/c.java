/*
 * Stand-in for the ListView view holder of the base adapter helper (obfuscated names kept as the
 * app calls them).
 */
package com.a.a.a;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class c {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private c(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    static c a(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof c) {
            return (c) convertView.getTag();
        }
        return new c(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    View a() {
        return mConvertView;
    }

    /** The row's view with this id. */
    public View a(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /** Sets a TextView's text. */
    public c a(int viewId, String text) {
        ((TextView) a(viewId)).setText(text);
        return this;
    }

    /** Shows or hides a view. */
    public c a(int viewId, boolean visible) {
        a(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
