/*
 * Extends FreeSaleStrategyData with a quote price, a profit and a last close price, and can build
 * an instance by copying properties reflectively from a SaleStrategy or a FreeSaleStrategyData.
 * Each copying constructor first calls every public getter on the source and keys the results by
 * the name after "get". It then walks the one-argument setters and invokes the one with the same
 * suffix on this. Null values are skipped, and any reflection failure is printed and ignored, so
 * that property keeps its default.
 */
package com.sylevel.pojo;

import com.sylevel.model.data.FreeSaleStrategyData;
import com.sylevel.utils.MethodCache;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class FreeSaleStrategyExt extends FreeSaleStrategyData {
    private double quotePrice;
    private double profit;
    private double lastClosePrice;

    public double getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(double quotePrice) {
        this.quotePrice = quotePrice;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getLastClosePrice() {
        return lastClosePrice;
    }

    public void setLastClosePrice(double lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
    }

	public FreeSaleStrategyExt() {
		super();
	}

	/**
	 * The three extra fields are filled only when the source has matching getters, for example
	 * when it is a SaleStrategyExt; a plain SaleStrategy has no getQuotePrice, so quotePrice stays
	 * 0.
	 */
	public FreeSaleStrategyExt(SaleStrategy strategy) {
		super();
		Map<String, Object> values = new HashMap<>();
		Method[] methods = strategy.getClass().getMethods();
		for (Method method : methods) {
			String name = method.getName();
			// Any public method starting with "get" is collected, including getClass, which lands
			// under the key "Class". A getter that needs arguments fails on invoke and is only
			// printed.
			if (name.startsWith("get")) {
				try {
					Object value = method.invoke(strategy);
					// Example: getStockCode yields the key "StockCode", which is later matched
					// with setStockCode.
					values.put(name.substring(3), value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Setters are taken from this object's class and invoked on this; a value whose type does
		// not fit the setter throws and is only printed, so that property is not copied.
		for (Method method : MethodCache.getMethods(getClass())) {
			String name = method.getName();
			if (name.startsWith("set") && method.getParameterTypes().length == 1) {
				String getName = name.substring(3);
				try {
					Object value = values.get(getName);
					if(value != null) {
						method.invoke(this, value);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public FreeSaleStrategyExt(FreeSaleStrategyData strategy2) {
		super();
		Map<String, Object> values = new HashMap<>();
		Method[] methods = strategy2.getClass().getMethods();
		for (Method method : methods) {
			String name = method.getName();
			if (name.startsWith("get")) {
				try {
					Object value = method.invoke(strategy2);
					values.put(name.substring(3), value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Setters come from the source's class but are invoked on this. Setters inherited from
		// FreeSaleStrategyData apply, but one declared only by a source subclass that this class
		// does not share throws on invoke and is printed.
		for (Method method : MethodCache.getMethods(strategy2.getClass())) {
			String name = method.getName();
			if (name.startsWith("set") && method.getParameterTypes().length == 1) {
				String getName = name.substring(3);
				try {
					Object value = values.get(getName);
					// Skipping null means a null source value never overwrites a default and never
					// reaches a primitive setter.
					if(value != null) {
						method.invoke(this, value);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Prints only the three extra fields, not the inherited ones.
	 */
	@Override
	public String toString() {
		return "SaleStrategyExt{" +
				"quotePrice=" + quotePrice +
				", lastClosePrice=" + lastClosePrice +
				", profit=" + profit +
				'}';
	}
}
