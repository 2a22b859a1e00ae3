package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

/**
 * The view class to open, the model it shows and the arguments it is opened with.
 */
public class ViewAndModel<E extends Serializable> {
	private final Class<?> viewClass;
	private final E model;
	private final Bundle args;

	public ViewAndModel(Class<?> viewClass, E model) {
		this(viewClass, model, null);
	}

	public ViewAndModel(Class<?> viewClass, E model, Bundle args) {
		this.viewClass = viewClass;
		this.model = model;
		this.args = args;
	}

	public Class<?> getViewClass() {
		return viewClass;
	}

	public E getModel() {
		return model;
	}

	public Bundle getArgs() {
		return args;
	}
}
