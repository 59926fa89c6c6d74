package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import apiserver.StatsApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import view.activity.SplashScreenActivity;
import view.activity.WorkActivity;

/**
 * Runs the app as a user does: against the API server stand-in, from the launcher activity.
 */
public final class TestApp {

    private static StatsApiServer server;

    /** The API server stand-in, started once per class loader, with its default settings. */
    public static StatsApiServer server() throws IOException {
        if (server == null) {
            server = new StatsApiServer();
            System.setProperty("api.endpoint", server.getEndpoint());
        }
        server.liveVersion = null;
        server.criticalVersion = null;
        server.statusBarMessage = null;
        server.alertMessage = null;
        server.interstitialFlag = null;
        server.httpErrorStatus = 0;
        server.dropConnections = false;
        return server;
    }

    /** Starts the app from SplashScreenActivity and returns the WorkActivity it opens. */
    public static WorkActivity launch() throws IOException {
        server();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(WorkActivity.class, next).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
