/*
 * Holds preference key names, a zero push delay, and static density, download-path and server-flag
 * settings.
 */
package com.bramerel.commsdk.util;

import android.os.Environment;

public class Const {

    public static final String PERPFRENCES_KEY_ISFIRSTRUN = "isFirstRun";
    public static final String PERPFRENCES_KEY_PUSHMSG = "pushMsg";

    public static final long PUSH_DELAY = 0;

    public static float DENSITY = 0.0f;

    /**
     * Fixed once at class load as the external storage directory's string form.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "";

    public static boolean isDownOnServer = false;

}
