/*
 * Application subclass whose startup only runs the default Application initialization.
 */
package com.mirolia.ul;

import android.app.Application;

public class UnipayApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
