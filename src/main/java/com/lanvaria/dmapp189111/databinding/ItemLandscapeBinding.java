package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sylevel.binding.StockInfoDetail;

/**
 * Binding of item_landscape as the trade layouts include it. The layout is StockDetailBinding4's;
 * the includers name its stock variable stockDetail or detail.
 */
public class ItemLandscapeBinding extends StockDetailBinding4 {

    public ItemLandscapeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    /**
     * Both setters feed the same setStockInfo, so either variable name the including layout binds
     * reaches the same views.
     */
    public void setStockDetail(@Nullable StockInfoDetail stockDetail) {
        setStockInfo(stockDetail);
    }

    public void setDetail(@Nullable StockInfoDetail detail) {
        setStockInfo(detail);
    }
}
