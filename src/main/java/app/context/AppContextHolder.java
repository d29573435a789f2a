/*
 * Holds one process-wide Android Context in a static field and derives the package name and
 * storage directories from it; setAppContext must run first, or the getters fall back to empty
 * values.
 */
package app.context;

import android.content.Context;

import java.io.File;

/**
 *    desc   Context 的持有者
 */
public final class AppContextHolder {

    public static Context appContext;

    public static final Context getAppContext() {
        return appContext;
    }

    public static final void setAppContext(Context context) {
        appContext = context;
    }

    public static final File getFilesDir() {
        return getAppContext() == null ? null : getAppContext().getFilesDir();
    }

    public static final String getPackageName() {
        // Returns an empty string rather than null when no context is set, unlike the two
        // directory getters.
        return getAppContext() == null ? "" : getAppContext().getPackageName();
    }

    public static final File getExternalStorageDir() {
        return getAppContext() == null ? null:getAppContext().getExternalFilesDir(null);
    }
}
