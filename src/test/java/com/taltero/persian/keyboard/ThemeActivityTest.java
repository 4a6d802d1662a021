/*
 * Robolectric tests that the free and paid theme screens, each reached by clicking a button on a
 * freshly built SettingsActivity, store the picked theme through SessionManager and mark it in
 * their grid. fromSettings captures the Intent the click would start, open builds the target
 * screen with it, and selected and tap read and drive that screen's grid. The assertions then read
 * the stored theme through the session built in setUp, so each test can compare what the screen
 * shows against what was saved.
 */
package com.taltero.persian.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    SessionManager session;

    @Before
    public void setUp() {
        Phone.set(true, true, Phone.APP_KEYBOARD);
        session = new SessionManager(Phone.context());
    }

    /** Opens the screen that the settings' button starts. */
    static Intent fromSettings(int button) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(button).performClick();
        // Robolectric records the started Intent on the shadow instead of launching anything; this
        // gives null if the click started no activity.
        return shadowOf(settings).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The theme that the grid shows as selected, or -1; fails when more than one is. */
    static int selected(Activity activity, int count) {
        GridView grid = activity.findViewById(R.id.grid);
        assertEquals(count, grid.getAdapter().getCount());
        int selected = -1;
        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter build a fresh item view, so the overlay's
            // visibility reflects the adapter's current state, not a recycled view.
            if (grid.getAdapter().getView(i, null, grid).findViewById(R.id.overlay).getVisibility() == View.VISIBLE) {
                // A second visible overlay fails here, because selected already holds the earlier
                // position.
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    static void tap(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.grid);
        // Only the position matters to the grid's item-click listener here; the view is null and
        // the id is 0.
        grid.performItemClick(null, position, 0);
    }

    @Test
    public void freeThemesAreSavedAndShownSelected() {
        Intent intent = fromSettings(R.id.btn_themes);
        ThemeActivity activity = open(ThemeActivity.class, intent);
        // A fresh free screen lists 12 themes, with position 0 marked.
        assertEquals(0, selected(activity, 12));
        tap(activity, 7);
        assertEquals("theme_2", session.getKeyboardTheme());
        assertEquals(7, selected(activity, 12));
        // A second screen built from the same Intent also marks position 7, so the selection is
        // read back from the saved theme rather than held by the first screen.
        assertEquals(7, selected(open(ThemeActivity.class, intent), 12));
    }

    @Test
    public void paidThemesApplyOnlyOnceTheStoreReportsThePurchase() {
        Intent intent = fromSettings(R.id.btn_buy_themes);
        PayedThemeActivity activity = open(PayedThemeActivity.class, intent);
        assertEquals(-1, selected(activity, 6));
        tap(activity, 2);
        // Tapping a paid theme before any purchase leaves the stored theme at color_theme1, and
        // nothing is marked.
        assertEquals("color_theme1", session.getKeyboardTheme());
        assertEquals(-1, selected(activity, 6));

        // Simulates the store reporting the purchase, with null details; the screen then applies
        // the theme from the earlier tap, position 2, as p_theme_bg3.
        activity.onProductPurchased("com.taltero.persian.keyboard.themes", null);
        assertEquals("p_theme_bg3", session.getKeyboardTheme());
        assertEquals(2, selected(activity, 6));
    }
}
