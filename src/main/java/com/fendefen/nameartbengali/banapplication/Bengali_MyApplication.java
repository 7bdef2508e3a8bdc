/*
 * Application subclass that installs MultiDex while the app context is attached, before other app
 * code runs.
 */
package com.fendefen.nameartbengali.banapplication;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class Bengali_MyApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super.attachBaseContext, because installing MultiDex needs the attached base
		// context.
		MultiDex.install(this);
	}
}
