/*
 * Sets up an ImmersionBar for this fragment once its view exists, and calls it again on destroy if
 * it was built.
 */
package com.lanvaria.dmapp189111.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;

public abstract class BaseBarFragment extends BaseFragment {
    protected ImmersionBar immersionBar;

    protected String barTitle = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImmersionBar();
    }

    /**
     * Runs from onViewCreated, so the bar is built only after the view hierarchy exists;
     * subclasses may override to configure it differently.
     */
    protected void initImmersionBar(){
        immersionBar = ImmersionBar.a(this);
        immersionBar.b(true)
                .c(false).a();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field stays null if the fragment is destroyed before onViewCreated ran, so the check
        // avoids a NullPointerException.
        if (immersionBar != null)
            immersionBar.b();
    }
}
