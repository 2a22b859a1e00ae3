package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

/**
 * A controller hands a view and its model to its Callback, and updates of the current view to its
 * UpdateListener.
 */
public interface IOController {

	interface Callback {
		<E extends Serializable> void onResult(ViewAndModel<E> viewAndModel);

		void onServiceError(String message);
	}

	interface UpdateListener {
		<E extends Serializable, C extends IOController> void updateReceived(Object model, Bundle params);
	}
}
