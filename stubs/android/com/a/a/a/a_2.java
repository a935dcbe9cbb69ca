/*
 * Stand-in for the ListView base adapter helper the app extends (obfuscated names kept as the app
 * calls them): holds the list, inflates the item layout and hands each row's holder to a(...).
 */
package com.a.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T> extends BaseAdapter {
    private final Context mContext;
    protected final List<T> b;
    private final int mLayoutId;

    public a_2(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        b = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return b.size();
    }

    @Override
    public T getItem(int position) {
        return b.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        c holder = c.a(mContext, convertView, parent, mLayoutId);
        a(holder, getItem(position), position);
        return holder.a();
    }

    protected abstract void a(c holder, T item, int position);
}
