/*
 * Single callback for a TakeOverDetail, invoked from SchemeStopListener.doCloseStock when set.
 */
package com.sylevel.binding.calls;

import com.sylevel.binding.TakeOverDetail;

/**
 * 接管方案关闭止损
 */
public interface SchemeStopOperation {

    void closeStock(TakeOverDetail detail);
}
