/*
 * Starts the app at SplashActivity and follows each screen it asks Android to start until
 * MainActivity is reached, pressing the jump button when the guide (YDActivity) appears. It then
 * draws MainActivity's window into a 720x1280 bitmap and writes it as a PNG under target/screens.
 */
package com.caldatec.dianlin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.caldatec.dianlin.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the stand-in server, then the app as Android starts it, from the
 * launcher activity to the main screen, saved as target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = TestApp.start(SplashActivity.class);
        System.out.println("screen: " + activity.getClass().getSimpleName());
        // settle runs the main looper in 20 ms steps of real time. This lets the splash's delayed
        // work and the first server replies be handled before next reads the intent the screen
        // started.
        TestApp.settle(1200);
        // Screens are matched by simple class name. Each pass starts whatever the previous screen
        // asked for, and next skips permission requests on the way.
        while (!activity.getClass().getSimpleName().equals("MainActivity")) {
            activity = TestApp.next(activity);
            System.out.println("screen: " + activity.getClass().getSimpleName());
            if (activity.getClass().getSimpleName().equals("YDActivity")) {
                TestApp.click(activity, R.id.tv_jump_main);
            }
            TestApp.settle(1500);
        }
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly the bitmap's size so the drawing
        // fills the 720x1280 PNG. NATIVE graphics mode makes draw produce real pixels rather than
        // a recording.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/main.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
