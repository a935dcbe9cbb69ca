/*
 * Template for fragments. onCreateView inflates the subclass layout into rootView, then runs the
 * setup hooks in a fixed order: views, data, listeners, then view state. onViewCreated later calls
 * afterViewCreated. Subclasses supply the layout id and the first three hooks.
 */
package com.lanvaria.dmapp189111.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaria.dmapp189111.fragment.BaseSubscriptionFragment;

public abstract class BaseFragment extends BaseSubscriptionFragment {
    protected View rootView;

    protected String pageTitle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself. rootView
        // must be assigned before the hooks run, since subclasses find their views through it.
        rootView = inflater.inflate(getLayoutId(), container, false);

        initViews();
        initData();
        initListeners();
        initViewState();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViewCreated();
    }

    /**
     * Must return a valid layout resource, or inflation fails before any hook runs.
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * Runs after the three hooks above, once views and data both exist; e.g. to set adapters.
     */
    protected void initViewState() {
    }

    /**
     * Called from onViewCreated; do view related work here.
     */
    protected void afterViewCreated() {

    }
}
