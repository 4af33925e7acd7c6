package com.lantavel.common.remotemodule.core.utils;

public class Utils {

	/**
	 * False until the app sets its build type, so the module logs as a release build.
	 */
	private static boolean sDebug = false;

	public static void setBuildType(boolean debug) {
		// This is a static flag, so one setting applies to the whole process.
		sDebug = debug;
	}

	public static boolean isDebugBuild() {
		return sDebug;
	}
}
