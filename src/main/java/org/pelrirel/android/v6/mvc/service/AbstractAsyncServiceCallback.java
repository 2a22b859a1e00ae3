package org.pelrirel.android.v6.mvc.service;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;

/**
 * Receives a service's result on the main thread. The controller's Callback is private here, so
 * that "callback" in a controller's anonymous subclass still means the controller's own field.
 */
public abstract class AbstractAsyncServiceCallback {
	private final IOController.Callback callback;

	public AbstractAsyncServiceCallback(IOController.Callback callback) {
		this.callback = callback;
	}

	public abstract <E extends Serializable> void onServiceResult(E result);

	public void onServiceError(String message) {
		if (callback != null) {
			callback.onServiceError(message);
		}
	}
}
