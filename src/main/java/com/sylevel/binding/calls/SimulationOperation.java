/*
 * Callback taking one flag; SimulationBuyListener passes SimulationDetail.isCheckDelay() as
 * isLongTerm.
 */
package com.sylevel.binding.calls;

public interface SimulationOperation {
    void next(boolean isLongTerm);
}
