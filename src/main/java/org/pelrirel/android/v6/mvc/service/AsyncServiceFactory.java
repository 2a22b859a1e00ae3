/*
 * Creates a service through its no-argument constructor and attaches the callback before returning
 * it, so the service is ready to call request.
 */
package org.pelrirel.android.v6.mvc.service;

public final class AsyncServiceFactory {

	public static <T extends AbstractAsyncService> T createAsyncService(Class<T> serviceClass,
			AbstractAsyncServiceCallback callback) {
		T service;
		try {
			service = serviceClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// A missing or failing constructor becomes an IllegalArgumentException that names the
			// class.
			throw new IllegalArgumentException(serviceClass.getName(), e);
		}
		service.setCallback(callback);
		return service;
	}
}
