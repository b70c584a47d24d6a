/*
 * Shares a Context through a mutable static field, null until assigned.
 */
package app.adjust;

import android.content.Context;

/**
 * Holds the app's Context for AdjustManager; GlobalApplication sets it at start.
 */
public abstract class AppContextHolder {

    public static Context context;
}
