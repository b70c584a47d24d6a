/*
 * Robolectric tests that restart the application with a fixed Adjust app token and check that
 * AdjustManager calls end up as packages in Adjust's on-disk queue. The queued helper polls that
 * file until a package with the expected path and event token appears, or fails after about ten
 * seconds.
 */
package app.adjust;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.adjust.sdk.*;
import comcc.script.javafun.GlobalApplication;
import java.io.*;
import java.lang.reflect.Field;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AdjustManagerTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startWithToken() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        // Injected reflectively into the private static field before onCreate, so startup runs
        // with a token.
        Field appToken = AdjustManager.class.getDeclaredField("appToken");
        appToken.setAccessible(true);
        appToken.set(null, "abcdef123456");
        // Teardown with the app context resets SDK state left by the previous test.
        AdjustTestOptions reset = new AdjustTestOptions();
        reset.teardown = true;
        reset.context = app;
        Adjust.setTestOptions(reset);
        // Reruns the application's startup with the token and fresh SDK state.
        app.onCreate();
    }

    @Test
    public void start() {
        assertTrue(app instanceof GlobalApplication);
        assertSame(app, AppContextHolder.context);
    }

    @Test
    public void resumeQueuesASession() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        queued("/session", null);
    }

    @Test
    public void trackCustomEvent() throws Exception {
        AdjustManager.trackCustomEvent("custom", "callback-7");
        assertEquals("callback-7", queued("/event", "custom").get("event_callback_id"));
    }

    @Test
    public void trackAdRevenue() throws Exception {
        AdjustManager.trackAdRevenue("revenue", 3, "EUR");
        Map<String, String> event = queued("/event", "revenue");
        // The amount 3 is sent formatted with five decimals.
        assertEquals("3.00000", event.get("revenue"));
        assertEquals("EUR", event.get("currency"));
    }

    @Test
    public void trackEvent() throws Exception {
        AdjustManager.trackEvent("plain");
        queued("/event", "plain");
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> queued(String path, String eventToken) throws Exception {
        File queue = new File(app.getFilesDir(), "AdjustIoPackageQueue");
        // Up to 100 reads, 100 ms apart; the sleep sits in the loop update, so it runs only after
        // a failed pass.
        for (int tries = 0; tries < 100; tries++, Thread.sleep(100)) {
            // Rereads the whole queue on each pass; a missing or partly written file counts as not
            // yet queued.
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(queue))) {
                for (ActivityPackage sent : (List<ActivityPackage>) in.readObject()) {
                    // A null eventToken matches packages carrying no event_token, such as
                    // sessions.
                    if (sent.getPath().equals(path)
                            && Objects.equals(eventToken, sent.getParameters().get("event_token"))) {
                        return sent.getParameters();
                    }
                }
            } catch (IOException notYetWritten) {
            }
        }
        throw new AssertionError("no " + path + " queued");
    }
}
