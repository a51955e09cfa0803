/*
 * Drives the app's start-up the way a user would. Each activity is built from the intent that the
 * previous one started. When no intent is waiting, a second of looper time is run so that delayed
 * starts can fire. The loop stops at a MainActivity that is not finishing, or after ten steps.
 * Once a dialog has appeared, it prints the visible texts of main and any dialog over it, and
 * draws main's decor view into a PNG.
 */
package cn.ixbefen.wzjz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.ixbefen.wzjz.ui.activitys.MainActivity;

/**
 * The start, not a test (surefire leaves *Launcher out): mvn -B test -Dtest=AppLauncher
 * Opens the manifest's launcher activity with the stand-in server, follows the screens the app
 * opens (agreeing to the privacy notes like a user) until MainActivity, prints the texts it shows
 * and saves target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The ten-step bound ends the loop if the screens never lead to a live MainActivity; a
        // MainActivity that is already finishing does not count.
        for (int step = 0; step < 10 && !(activity instanceof MainActivity && !activity.isFinishing()); step++) {
            if (intent == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Picks up an activity started during the elapsed second, or stays null so the
                // next step waits again.
                intent = shadowOf(app).getNextStartedActivity();
                continue;
            }
            System.out.println("start " + intent.getComponent().getClassName());
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes its window
            // visible, so findViewById and clicks work.
            activity = Robolectric.buildActivity(c, intent).setup().get();
            View agree = activity.findViewById(com.yxxinglin.xzid92515.R.id.tv_agree);
            // Clicking agree, when a privacy screen shows it, is what lets that screen start the
            // next one.
            if (agree != null && agree.getVisibility() == View.VISIBLE) agree.performClick();
            intent = shadowOf(app).getNextStartedActivity();
        }
        Activity main = activity;
        // Waits until some dialog has shown, then lets two more seconds of looper time pass so
        // main and the dialog settle.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== main screen ==");
        print(main.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog over it ==");
            print(dialog.getWindow().getDecorView());
        }
        View root = main.getWindow().getDecorView();
        // The bitmap takes the laid-out decor size, which the w360dp-h640dp-xhdpi qualifiers fix
        // at 720 by 1280 pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/main.png");
        // Creates target/screenshots if missing, relative to the working directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + out.getAbsolutePath());
    }

    static void print(View v) {
        // Hidden subtrees are skipped whole; a TextView is printed only when its text is
        // non-empty, and the walk is depth-first in child order.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
