/*
 * Launches the app inside Robolectric, with native graphics, the way the home screen would. The
 * package manager's launch intent names the activity class, which is built through setup and left
 * to idle. A recursive walk prints the visible text of the decor view. The decor view is then
 * drawn onto a bitmap the size of the window. Any open dialog is printed and drawn centred on top
 * before the bitmap is written out as a PNG.
 */
package com.solmeno.rootcheckp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: Android's launcher intent for this package opens its activity, then what
 * the screen shows is printed and drawn to target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher's class name is resolved by reflection, so the start follows whichever
        // activity the launch intent names. asSubclass fails at once if that class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper lets posted start-up work, such as the first start's dialog, run
        // before anything is read or drawn.
        ShadowLooper.idleMainLooper();

        View window = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getName() + "; the screen shows:");
        print(window);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The bitmap takes the decor view's laid-out size, so the window must be measured by setup
        // before this line.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        window.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Open dialog:");
            View dialogView = dialog.getWindow().getDecorView();
            print(dialogView);
            // Shifts the canvas by half the spare width and height, so the dialog is drawn centred
            // over the screen. For example, a 1080 by 1920 window and a 900 by 600 dialog move it
            // by 90 and 660.
            canvas.translate((window.getWidth() - dialogView.getWidth()) / 2f, (window.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Only what lies on the screen: the pager keeps its side pages beside it.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped, so blank views add no lines to the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so the printout follows the layout's drawing order
            // from back to front.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
