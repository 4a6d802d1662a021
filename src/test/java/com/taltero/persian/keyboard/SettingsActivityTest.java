/*
 * Drives SettingsActivity through Robolectric. It checks that saved settings show on opening, that
 * each box and button saves or opens what it should, and how ads, billing, sharing, the menu and
 * the exit dialog behave. setUp makes a connected phone with this keyboard enabled and default, so
 * every opened screen stays open. open builds the activity and runs the main looper once, so work
 * posted during creation has finished before any assertion.
 */
package com.taltero.persian.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.view.menu.ActionMenuItemView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    SessionManager session;

    @Before
    public void setUp() {
        Phone.set(true, true, Phone.APP_KEYBOARD);
        session = new SessionManager(Phone.context());
    }

    static SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static boolean checked(SettingsActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    static String openedAction(SettingsActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getAction();
    }

    @Test
    public void opensWithTheSavedSettingsAndAds() {
        session.setSelectedKeyboard("ROMAN");
        session.setSound(true);
        session.setPopup(true);
        SettingsActivity activity = open();
        assertTrue(checked(activity, R.id.roman_keyboard_on));
        assertFalse(checked(activity, R.id.urdu_keyboard_on));
        assertFalse(checked(activity, R.id.english_keyboard_on));
        assertTrue(checked(activity, R.id.sound_on));
        assertFalse(checked(activity, R.id.vibrate_on));
        assertTrue(checked(activity, R.id.popup_on));
        // Ads have not been removed, so the ad view and the remove-ads button both show.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_remove_ads).getVisibility());
    }

    @Test
    public void choosingALanguageSavesItAndUnticksTheOthers() {
        SettingsActivity activity = open();
        // Rows run in order against the same screen, each starting from the state the previous row
        // left. The saved-language column is the first letter of ENGLISH, ROMAN or PERSIAN, and
        // urdu_keyboard_on is the box that saves PERSIAN. A second click on a ticked box unticks
        // it and falls back to Roman, except that unticking Roman falls back to Persian.
        int[][] cases = {
                // box clicked, saved language, box that is then the only one ticked
                {R.id.english_keyboard_on, 'E', R.id.english_keyboard_on},
                {R.id.english_keyboard_on, 'R', R.id.roman_keyboard_on},
                {R.id.urdu_keyboard_on, 'P', R.id.urdu_keyboard_on},
                {R.id.urdu_keyboard_on, 'R', R.id.roman_keyboard_on},
                {R.id.roman_keyboard_on, 'P', R.id.urdu_keyboard_on},
                {R.id.roman_keyboard_on, 'R', R.id.roman_keyboard_on},
        };
        for (int[] c : cases) {
            activity.findViewById(c[0]).performClick();
            // c[1] holds a char widened to int, so it compares as a number with charAt(0).
            assertEquals(c[1], session.getSelectedKeyboard().charAt(0));
            for (int box : new int[]{R.id.english_keyboard_on, R.id.urdu_keyboard_on, R.id.roman_keyboard_on}) {
                assertEquals(box == c[2], checked(activity, box));
            }
        }
    }

    @Test
    public void soundVibrationAndPopupAreSavedAndShownAgain() {
        SettingsActivity activity = open();
        for (int box : new int[]{R.id.sound_on, R.id.vibrate_on, R.id.popup_on}) {
            activity.findViewById(box).performClick();
        }
        assertTrue(session.getSound() && session.getVibration() && session.getPopup());
        // A fresh screen must read the three flags back from preferences.
        activity = open();
        assertTrue(checked(activity, R.id.sound_on) && checked(activity, R.id.vibrate_on) && checked(activity, R.id.popup_on));
        // Unticking one box changes only its own setting.
        activity.findViewById(R.id.vibrate_on).performClick();
        assertFalse(session.getVibration());
        assertTrue(session.getSound());
    }

    @Test
    public void themeButtonsOpenTheThemeScreensAfterALoadedInterstitial() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.btn_themes).performClick();
        // flag is 1 after the free-themes button and 2 after the paid-themes one, and the matching
        // theme screen is started each time.
        assertEquals(1, activity.flag);
        assertEquals(ThemeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Lets the first button's posted work finish before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_buy_themes).performClick();
        assertEquals(2, activity.flag);
        assertEquals(PayedThemeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removeAdsStaysUnpaidUntilTheStoreReportsThePurchase() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.btn_remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click only starts the purchase. The setting changes when onProductPurchased reports
        // the product, which is called here directly with no transaction details.
        assertFalse(session.getRemoveAds());
        activity.onProductPurchased(SettingsActivity.ITEM_SKU, null);

        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_remove_ads).getVisibility());
        activity.findViewById(R.id.btn_themes).performClick();
        // With ads removed, the themes button leaves flag at 0.
        assertEquals(0, activity.flag);
    }

    @Test
    public void closingReleasesTheBillingService() {
        // Binding the store's billing service returns a plain Binder, which is enough for the
        // billing processor to report itself initialized.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "Billing"), new Binder());
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().bp.isInitialized());
        // Destroying the screen must unbind every service it bound.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void shareAppOffersTheStoreLink() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.btn_share_app).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.taltero.persian.keyboard"));
    }

    @Test
    public void privacyPolicyIsInTheOptionsMenu() {
        SettingsActivity activity = open();
        ArrayList<View> shown = new ArrayList<>();
        // The menu item shows as an action button and is found by its content description rather
        // than its title.
        activity.getWindow().getDecorView().findViewsWithText(shown, "Privacy Policy", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        MenuItem item = ((ActionMenuItemView) shown.get(0)).getItemData();
        assertNotNull(item.getIcon());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_privacy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first child of the dialog's content view is the policy layout, whose first child is
        // the title text.
        ViewGroup policy = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) policy.getChildAt(0)).getText().toString().startsWith("Privacy Policy"));
    }

    @Test
    public void backShowsTheExitDialogOrClosesWithoutNetwork() {
        SettingsActivity activity = open();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Cancel closes only the dialog, and the screen stays open.
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate1).performClick();
        assertEquals("market://details?id=com.taltero.persian.keyboard",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());

        // Without a network, back finishes the screen at once instead of showing the exit dialog.
        Phone.set(false, true, Phone.APP_KEYBOARD);
        activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void md5PadsEachByte() {
        // The expected digest begins with 0, so a byte below 16 must print as two hex digits with
        // its leading zero.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", open().md5("a"));
    }
}
