package com.ixtenix.funnetworks.util;

/**
 * Receives the result of an asynchronous operation.
 */
public interface ResultCallback<T> {
	/**
	 * Method called when the requested operation completes
	 * @param result what the operation returns
	 */
	void onComplete(T result);
}
