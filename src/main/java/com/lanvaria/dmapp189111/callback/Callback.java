/*
 * A no-argument, no-result action that code can hand over and run later.
 */
package com.lanvaria.dmapp189111.callback;

public interface Callback{
	public void execute();
}
