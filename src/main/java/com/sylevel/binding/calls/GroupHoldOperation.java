/*
 * Callback contract for group-hold actions plus next(), driven by GroupHoldListener's click
 * handlers.
 */
package com.sylevel.binding.calls;

public interface GroupHoldOperation extends ListenerOperation {

    void cleanScheme();

    void extendScheme();

    void addMoney();

    void addEnsure();

}
