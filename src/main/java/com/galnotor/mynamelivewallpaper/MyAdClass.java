/*
 * Describes one promoted app: its store package name, icon resource ID and display name, which the
 * two-argument constructor sets to UNKNOWN.
 */
package com.galnotor.mynamelivewallpaper;

public class MyAdClass {

	String adPackageName;

	String appName;

	int iconID;

	public final static String UNKNOWN = "Unknown";

	public MyAdClass(String adPackageName, int iconID) {

		this(adPackageName, iconID, UNKNOWN);

	}

	public MyAdClass(String adPackageName, int iconID, String appName) {
		this.adPackageName = adPackageName;
		this.iconID = iconID;
		this.appName = appName;
	}

}
