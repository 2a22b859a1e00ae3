/*
 * Holds the Callback and UpdateListener that a controller's service callbacks report to; a
 * subclass passes callback along when it starts a request and reads updateListener when the result
 * arrives.
 */
package org.pelrirel.android.v6.mvc.controller;

public abstract class AbstractController implements IOController {
	protected Callback callback;
	protected UpdateListener updateListener;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}
}
