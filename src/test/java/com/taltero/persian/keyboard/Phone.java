/*
 * Sets up, from a test, the device state the app reads: network connectivity, the secure Android
 * id, which input methods are enabled and which one is the default. It also drives time for tests
 * whose work runs off the main thread. idle advances the Robolectric main looper and sleeps in
 * real time in the same small steps, so both looper tasks and real background threads make
 * progress.
 */
package com.taltero.persian.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The state of the phone that the app runs on, as a phone that has the app installed would have it. */
final class Phone {
    /**
     * Written in the same package-and-class form as the entry that enableKeyboard builds, so
     * setting it as default makes this app's keyboard the default one.
     */
    static final String APP_KEYBOARD = "com.taltero.persian.keyboard/.Keyboard";

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A connected network or none, the device id, this app's keyboard enabled or not, and the default keyboard. */
    static void set(boolean network, boolean keyboardEnabled, String defaultKeyboard) {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                network ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The enabled list and the default are set independently, so a test can name any default
        // whether or not this keyboard is enabled.
        enableKeyboard(keyboardEnabled);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, defaultKeyboard);
    }

    static void enableKeyboard(boolean enabled) {
        shadowOf((InputMethodManager) context().getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                enabled ? Collections.singletonList(new InputMethodInfo(context().getPackageName(),
                        context().getPackageName() + ".Keyboard", "Persian", null)) : Collections.emptyList());
    }

    /**
     * Runs the main thread and the clock until done holds, for at most ten seconds (Volley and Picasso use
     * real threads; Picasso's own thread waits on the clock).
     */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        return idle(500, done);
    }

    /** Lets the answers that are on their way arrive, for a second. */
    static void settle() throws InterruptedException {
        idle(50, () -> false);
    }

    private static boolean idle(int steps, BooleanSupplier done) throws InterruptedException {
        // Each step moves the looper clock 20 ms and sleeps 20 ms. So 500 steps cover ten seconds
        // and 50 steps cover one second, and the loop stops early once done holds.
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked again after the loop so the caller learns whether done held in the end, not
        // merely that time ran out.
        return done.getAsBoolean();
    }

    private Phone() {
    }
}
