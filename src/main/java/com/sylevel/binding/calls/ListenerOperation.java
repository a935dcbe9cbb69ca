/*
 * Single-step callback that listeners invoke from their doNext handlers when one is set.
 */
package com.sylevel.binding.calls;

public interface ListenerOperation {

    void next();
}
