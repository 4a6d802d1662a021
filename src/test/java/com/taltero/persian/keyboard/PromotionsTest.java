/*
 * Checks the promotions flow end to end against a local PromotionsServer that serves a temporary
 * folder. The first opening of SettingsActivity fetches and saves the list, and the next opening
 * shows icons and dialogs built from it. Each test starts with a fresh folder holding two sample
 * images. The promotions JSON is written only when a test calls promote, so a test that skips it
 * sees a server with no list.
 */
package com.taltero.persian.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltero.persian.keyboard.utils.Helper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import promotions.PromotionsServer;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    PromotionsServer server;

    @Before
    public void setUp() throws Exception {
        Phone.set(true, true, Phone.APP_KEYBOARD);
        server = new PromotionsServer(folder.getRoot(), 0);
        // Both static roots point at this test's server, which tearDown stops.
        Promotions.baseUrl = Helper.fileBaseUrl = server.baseUrl();
        for (String image : new String[]{"dictionary", "translator"}) {
            Files.copy(new File("stubs/promotions/sample/" + image + ".png").toPath(), folder.getRoot().toPath().resolve(image + ".png"));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void promote() throws Exception {
        // Named after the package that Promotions sends as hosting_app. Each entry names a
        // promoted app and the image files the screens load.
        Files.write(folder.getRoot().toPath().resolve("com.taltero.persian.keyboard.json"), ("["
                + "{\"pormoted_app\": \"com.example.dictionary\", \"interstitial\": \"dictionary.png\", \"banner_image\": \"dictionary.png\"},"
                + "{\"pormoted_app\": \"com.example.translator\", \"interstitial\": \"translator.png\", \"banner_image\": \"translator.png\"}]")
                .getBytes(StandardCharsets.UTF_8));
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(Phone.context().getPackageManager()).installPackage(info);
    }

    @Test
    public void theNextOpeningShowsAnIconPerPromotedAppNotInstalled() throws Exception {
        promote();
        // The first opening only fetches. The icons depend on the saved map, so the test waits
        // until both entries are saved before opening again.
        SettingsActivityTest.open();
        assertTrue(Phone.idleUntil(() -> new SessionManager(Phone.context()).loadMap("PROMOTIONAL_ADS").size() == 2));
        // With the translator installed, only the dictionary should get an icon on the next
        // opening.
        install("com.example.translator");

        SettingsActivity activity = SettingsActivityTest.open();
        LinearLayout icons = activity.findViewById(R.id.promotionalAdsContainer);
        assertTrue(Phone.idleUntil(() -> icons.getChildCount() == 1));
        // The extra settle gives late image loads or callbacks time to add a second icon, so the
        // count of 1 checked next is final.
        Phone.settle();
        assertEquals(1, icons.getChildCount());
        icons.getChildAt(0).performClick();
        // Clicking the one icon opens the store page of the promoted app that is not installed.
        assertEquals("market://details?id=com.example.dictionary", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsTheLoadedInterstitialThenTheExitDialogWithTheBanner() throws Exception {
        promote();
        SettingsActivity activity = SettingsActivityTest.open();
        // image[0] becomes non-null once the interstitial picture has loaded. Back is pressed only
        // then, so the interstitial dialog has a picture to show.
        assertTrue(Phone.idleUntil(() -> activity.image[0] != null));
        activity.onBackPressed();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) interstitial.findViewById(R.id.ivInterstitial)).getDrawable());
        // Closing the interstitial leads to the exit dialog, whose banner loads asynchronously.
        interstitial.findViewById(R.id.btnClose).performClick();
        ImageView banner = ShadowDialog.getLatestDialog().findViewById(R.id.iv_native);
        assertTrue(Phone.idleUntil(() -> banner.getDrawable() != null));

        // Once the banner's app is installed, back still reaches a dialog that holds the banner
        // view.
        install("com.example.dictionary");
        SettingsActivity again = SettingsActivityTest.open();
        assertTrue(Phone.idleUntil(() -> again.image[0] != null));
        again.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_native));
    }

    @Test
    public void noPromotionsLeaveTheSettingsWorking() throws Exception {
        SettingsActivityTest.open();
        Phone.settle();
        SettingsActivity activity = SettingsActivityTest.open();
        // With no list on the server, nothing is saved and the second opening adds no icons.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.promotionalAdsContainer)).getChildCount());
        activity.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit));
    }
}
