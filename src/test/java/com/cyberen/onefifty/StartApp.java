package com.cyberen.onefifty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyberen.onefifty.ui.activities.OFMainActivity;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (not a test: surefire's default patterns skip it; run it with -Dtest=StartApp). Starts the
 * server's stand-in, launches OFMainActivity as the host does, lets the first screen settle, prints its texts and
 * writes a screenshot (system property start.png, default target/start.png).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        OFMainActivity activity = AppDriver.launch();
        AppDriver.settle(activity);

        View decor = activity.getWindow().getDecorView();
        OFBaseFragment shown = activity.getCurrentFragment();
        System.out.println("Screen: " + (shown == null ? "none" : shown.getClass().getSimpleName()));
        for (String text : AppDriver.texts(decor)) {
            System.out.println("  " + text);
        }

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
