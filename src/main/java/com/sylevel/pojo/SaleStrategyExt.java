/*
 * Adds a quote price, a profit and a last close price to SaleStrategy, and offers copying
 * constructors from a SaleStrategy or a FreeSaleStrategyData. Each copying constructor collects
 * the source's public getter values by the name after "get" and passes each non-null value to the
 * same-named one-argument setter on this. Failures are printed and leave the property at its
 * default. toString appends the three extra values to the output of SaleStrategy.
 */
package com.sylevel.pojo;

import com.sylevel.model.data.FreeSaleStrategyData;
import com.sylevel.utils.MethodCache;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SaleStrategyExt extends SaleStrategy implements Serializable{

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

	public SaleStrategyExt() {
		super();
	}

	public SaleStrategyExt(SaleStrategy strategy) {
		super();
		Map<String, Object> values = new HashMap<>();
		Method[] methods = strategy.getClass().getMethods();
		for (Method method : methods) {
			String name = method.getName();
			// Every "get" method is collected, including getClass under the key "Class"; a getter
			// that needs arguments fails on invoke and is only printed.
			if (name.startsWith("get")) {
				try {
					Object value = method.invoke(strategy);
					values.put(name.substring(3), value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Setters come from the source's class. Those declared in SaleStrategy fit this subclass,
		// and a SaleStrategyExt source also supplies the three extra setters; a setter from
		// another subclass throws on invoke and is printed.
		for (Method method : MethodCache.getMethods(strategy.getClass())) {
			String name = method.getName();
			if (name.startsWith("set") && method.getParameterTypes().length == 1) {
				String getName = name.substring(3);
				try {
					Object value = values.get(getName);
					// A null value is never passed on, so object fields such as lossPrincipal keep
					// null and primitives keep 0.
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
	 * For a FreeSaleStrategyData source, setters are looked up on this SaleStrategyExt and matched
	 * by name to the source's getters; a property that cannot be set is only printed.
	 */
	public SaleStrategyExt(FreeSaleStrategyData strategy2) {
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
		// A value whose type does not match the setter's parameter, such as a Double offered to
		// setLossPrincipal, which takes a BigDecimal, throws IllegalArgumentException and leaves
		// that property unset.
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

	/**
	 * Extends SaleStrategy's string rather than replacing it, so both the base and the extra
	 * fields are printed.
	 */
	@Override
	public String toString() {
		return super.toString() + " SaleStrategyExt{" +
				"quotePrice=" + quotePrice +
				", lastClosePrice=" + lastClosePrice +
				", profit=" + profit +
				'}';
	}
}
