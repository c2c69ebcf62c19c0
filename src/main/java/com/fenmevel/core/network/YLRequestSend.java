/*
 * Delivers a request's result to a RequestCallback by posting the call to a Handler, by default
 * one on the main thread, so the callback runs later on that looper's thread.
 */
package com.fenmevel.core.network;

import android.os.Handler;
import android.os.Looper;

import com.fenmevel.core.network.callback.RequestCallback;

public class YLRequestSend {

	private static Handler mainLoopHandler;
	
	public static void doRequestFinished(final String flag,
			final Object object, final RequestCallback requestCallback,
			Handler handler) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				requestCallback.onRequestFinished(flag, object);
			}
		});
	}

	public static void doRequestFinished(final String flag,
			final Object object, final RequestCallback requestCallback) {
		doRequestFinished(flag, object, requestCallback, getMainLoopHandler());
	}

	/**
	 * Created on first use and reused afterwards.
	 */
	private static Handler getMainLoopHandler() {
		if (mainLoopHandler == null) {
			mainLoopHandler = new Handler(Looper.getMainLooper());
		}
		return mainLoopHandler;
	}
}
