/*
 * Checks how the app reacts to whether its keyboard is enabled and whether it is the default,
 * using Phone to set the input method state before each activity is built. The first test walks
 * from SettingsActivity through HomeActivity and back again after the keyboard is enabled. The
 * other two check the enable box and its label on SettingsActivity.
 */
package com.taltero.persian.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSwitchTest {

    @Test
    public void aDisabledKeyboardLeadsToHomeUntilItIsEnabled() {
        // The keyboard is not enabled and another keyboard is the default, so SettingsActivity
        // must hand over to HomeActivity and finish during setup.
        Phone.set(true, false, "com.android.inputmethod.latin/.LatinIME");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(settings.isFinishing());
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        HomeActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_enable_keyboard).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Enables the keyboard while HomeActivity is open. The pause and resume run onResume
        // again, which now finds the package in the enabled list.
        Phone.enableKeyboard(true);
        controller.pause().resume();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEnableBoxSwitchesTheLabelAndLeavesTheSoundAlone() {
        Phone.set(true, true, Phone.APP_KEYBOARD);
        // Sound is switched on beforehand so that the last assertion can show the box clicks did
        // not reset it.
        new SessionManager(Phone.context()).setSound(true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        TextView label = activity.findViewById(R.id.lblKeyBoard);
        CheckBox box = activity.findViewById(R.id.popup_keyboard_on);
        box.performClick();
        assertEquals("Disable Keyboard", label.getText().toString());
        // A second click must bring the label back to its first text.
        box.performClick();
        assertEquals("Enable Keyboard", label.getText().toString());
        assertTrue(new SessionManager(Phone.context()).getSound());
    }

    @Test
    public void onFocusTheBoxFollowsTheDefaultKeyboard() {
        String[] defaults = {Phone.APP_KEYBOARD, "com.android.inputmethod.latin/.LatinIME"};
        for (String keyboard : defaults) {
            Phone.set(true, true, keyboard);
            ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
            // Gives the window focus and then advances the main looper by 200 ms before reading
            // the box, so any update posted on focus has already run.
            controller.windowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The box is expected ticked, and the label to offer disabling, only when the default
            // keyboard is this app's.
            boolean ours = keyboard.equals(Phone.APP_KEYBOARD);
            assertEquals(ours, ((CheckBox) controller.get().findViewById(R.id.popup_keyboard_on)).isChecked());
            assertEquals(ours ? "Disable Keyboard" : "Enable Keyboard",
                    ((TextView) controller.get().findViewById(R.id.lblKeyBoard)).getText().toString());
        }
    }
}
