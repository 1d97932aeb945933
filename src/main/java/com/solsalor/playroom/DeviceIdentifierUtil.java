package com.solsalor.playroom;

import android.content.pm.PackageManager;

/**
 * Tells which store the device uses, so RateApp can open the right review page.
 */
public class DeviceIdentifierUtil {
	private static final String AMAZON_APPSTORE_PACKAGE = "com.amazon.venezia";

	public static boolean isAmazonStore(PackageManager packageManager) {
		try {
			packageManager.getPackageInfo(AMAZON_APPSTORE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
