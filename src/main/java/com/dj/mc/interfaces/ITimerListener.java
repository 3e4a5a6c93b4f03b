/*
 * Declares a single no-argument, void callback for timer events.
 */
package com.dj.mc.interfaces;

public interface ITimerListener {

	public void onTimer();
}
