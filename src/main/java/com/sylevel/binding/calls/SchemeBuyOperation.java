/*
 * Adds buy-amount stepping to next(); SchemeBuyListener passes true to increase and false to
 * decrease.
 */
package com.sylevel.binding.calls;

public interface SchemeBuyOperation extends ListenerOperation{

    void changeBuyAmount(boolean isIncrease);
}
