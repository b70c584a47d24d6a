/*
 * Wraps the Adjust analytics SDK in static helpers. initAdjust builds a production config from the
 * stored app token, starts the SDK and registers activity callbacks on the application so that
 * resumes and pauses reach Adjust. Each tracking method builds an AdjustEvent from a
 * caller-supplied event key, may attach a callback id or revenue, and passes it to
 * Adjust.trackEvent.
 */
package app.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

import comcc.script.javafun.GlobalApplication;

public abstract class AdjustManager {

    private static String appToken = "YOUR_ADJUST_APP_TOKEN";

    private static String currency = "WSDA";

    public static void trackCustomEvent(String key, String callbackId) {
        Log.i("CustomEvent ", "key:" + key);
        AdjustEvent adjustEvent = new AdjustEvent(key);
        // The callback id is echoed back by Adjust in its event callbacks, which lets the caller
        // match them to this event.
        adjustEvent.setCallbackId(callbackId);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Revenue is a whole number because revenue is an int that widens to the SDK's double, so
     * fractional amounts cannot be passed.
     */
    public static void trackAdRevenue(String key, int revenue, String currencyCode) {
        Log.i("Ad_Revenue ", "key:" + key + ", num: " + revenue + ", cy: " + currencyCode);
        AdjustEvent adjustEvent = new AdjustEvent(key);
        adjustEvent.setRevenue(revenue, currencyCode);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * A bare event with only the key, carrying neither revenue nor a callback id.
     */
    public static void trackEvent(String key) {
        AdjustEvent adjustEvent = new AdjustEvent(key);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Returns the fixed currency code field; no code here ever reassigns it.
     */
    public static String getCurrency() {
        return currency;
    }

    public static String getServerUrl() {
        return "https://game.example";
    }

    public static void initAdjust() {
        Log.i("AdjustMrg ", "Adjust_AppToken：" + appToken);
        // The production environment sends events to live data rather than the sandbox.
        AdjustConfig adjustConfig = new AdjustConfig(AppContextHolder.context, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(adjustConfig);
        // Without these callbacks Adjust never gets onResume or onPause, so sessions would not be
        // tracked.
        GlobalApplication.getInstance().registerActivityLifecycleCallbacks(new AdjustActivityCallbacks());
        adjustConfig.setLogLevel(LogLevel.WARN);
    }


    // Forwards activity resume/pause to the Adjust SDK for session tracking.
    private static final class AdjustActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.i("AdjustMrg ", "onActivityResumed");
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.i("AdjustMrg ", "onActivityPaused");
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
