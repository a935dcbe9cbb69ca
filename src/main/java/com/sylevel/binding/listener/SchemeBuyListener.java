/*
 * Adds buy-amount stepping to SchemeListener: the decrease and increase clicks call
 * changeBuyAmount with false and true, and doNext uses this class's own SchemeBuyOperation.
 */
package com.sylevel.binding.listener;

import android.view.View;

import com.sylevel.binding.calls.SchemeBuyOperation;

public class SchemeBuyListener extends SchemeListener {
    private SchemeBuyOperation call;

    public SchemeBuyListener(SchemeBuyOperation call){
        this.call = call;
    }

    /**
     * The override is needed because the parent's call field is private and left null by the
     * protected constructor.
     */
    @Override
    public void doNext(View v){
        if(call != null)
            call.next();
    }

    public void decreaseBuyAmount(View v){
        if (call != null ) {
            call.changeBuyAmount(false);
        }
    }

    public void increaseBuyAmount(View v){
        if (call != null ) {
            call.changeBuyAmount(true);
        }
    }
}
