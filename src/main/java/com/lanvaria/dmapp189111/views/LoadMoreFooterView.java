/*
 * Supplies a footer that shows nothing: getView returns a new empty View, and every interface
 * callback is left empty.
 */
package com.lanvaria.dmapp189111.views;

import android.content.Context;
import android.view.View;

import com.lcodecore.tkrefreshlayout.a_2;

public class LoadMoreFooterView implements a_2 {
    private Context context;

    public LoadMoreFooterView(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        // A new View is built on each call, so two calls return two different objects.
        return new View(context);
    }

    @Override
    public void a(float fraction, float maxHeadHeight, float headHeight) {
    }

    @Override
    public void a(float fraction, float maxHeadHeight) {

    }

    @Override
    public void b(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void a() {
    }
}
