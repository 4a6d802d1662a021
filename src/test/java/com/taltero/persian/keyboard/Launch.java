/*
 * Starts the app the way a launcher would and reports what the first screen shows. It serves the
 * sample promotions folder from a local PromotionsServer and points both server roots at it. It
 * then resolves the launcher activity from the manifest rather than naming it. The activity is
 * opened twice, so the second opening shows the promotions fetched by the first; the visible text
 * and check boxes are printed and the window is saved as a PNG.
 */
package com.taltero.persian.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltero.persian.keyboard.utils.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import promotions.PromotionsServer;

/**
 * The app's start (README): `mvn -q test -Dtest=Launch`. Opens the app as a phone does for a user who has
 * installed it and switched its keyboard on, with the promotions server stand-in serving its sample
 * folder; prints what the screen shows and writes target/screen.png. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        PromotionsServer server = new PromotionsServer(new File("stubs/promotions/sample"), 0);
        // Promotions and Helper read separate static roots, so both must change before any
        // activity is built.
        Promotions.baseUrl = Helper.fileBaseUrl = server.baseUrl();
        Phone.set(true, true, Phone.APP_KEYBOARD);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Phone.context().getPackageName());
        // Takes the first activity that answers MAIN/LAUNCHER for this package, which is the one a
        // phone's launcher would open.
        ResolveInfo launcher = Phone.context().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

        // The first opening fetches the promotions; they show from the second one on.
        Robolectric.buildActivity(screen, main).setup();
        Phone.settle();
        Activity activity = Robolectric.buildActivity(screen, main).setup().windowFocusChanged(true).get();
        LinearLayout promoted = activity.findViewById(R.id.promotionalAdsContainer);
        // Waits for the sample data's two promoted icons. The settle afterwards lets their images
        // finish loading before the server stops.
        Phone.idleUntil(() -> promoted.getChildCount() == 2);
        Phone.settle();
        server.stop();

        View screenView = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(screenView);
        System.out.println("Promoted app icons: " + promoted.getChildCount());

        // The bitmap takes the decor view's laid-out size, so the PNG shows the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        screenView.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        // CheckBox is tested before TextView because a CheckBox is also a TextView and would
        // otherwise print without its tick mark.
        if (view instanceof CheckBox) {
            CheckBox box = (CheckBox) view;
            System.out.println("  [" + (box.isChecked() ? "x" : " ") + "] " + box.getText());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
