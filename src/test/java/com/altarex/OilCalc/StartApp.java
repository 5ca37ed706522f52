/*
 * Resolves the package's launcher intent, loads the activity class it names and builds that
 * activity with the intent. It then prints three of its fields and writes the drawn screen to a
 * PNG file. The cast to Gemischrechner means the test fails with a ClassCastException if the
 * launcher points at another activity. NATIVE graphics mode is there so that drawing the decor
 * view produces real pixels.
 */
package com.altarex.OilCalc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the launcher would, prints its screen and draws it to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.altarex.OilCalc");
        // A null launch intent, which means no launcher activity, fails here with a
        // NullPointerException. A class that is not an Activity makes asSubclass throw.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Gemischrechner screen = (Gemischrechner) activity;
        System.out.println(screen.liter.getText());
        System.out.println(screen.spinner_fraq.getSelectedItem());
        System.out.println(screen.oilml.getText());
        View decor = activity.getWindow().getDecorView();
        // The size comes from the layout done during setup. A width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. If the target folder is
        // missing, FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
