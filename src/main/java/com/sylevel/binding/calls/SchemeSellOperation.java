/*
 * Callback contract for three actions on a SaleStrategyExt position, reached through
 * SchemeSellListener's do methods.
 */
package com.sylevel.binding.calls;

import com.sylevel.pojo.SaleStrategyExt;

public interface SchemeSellOperation {

    void buyOutStock(SaleStrategyExt detail);

    void giveUpStock(SaleStrategyExt detail);

    void closeStock(SaleStrategyExt detail);
}
