/*
 * Callback contract for three actions on a FreeSaleStrategyExt position, called by
 * FreeSchemeSellListener only when its callback is set.
 */
package com.sylevel.binding.calls;

import com.sylevel.pojo.FreeSaleStrategyExt;

public interface FreeSchemeSellOperation {

    void buyOutStock(FreeSaleStrategyExt detail);

    void giveUpStock(FreeSaleStrategyExt detail);

    void closeStock(FreeSaleStrategyExt detail);
}
