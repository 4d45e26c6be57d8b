/*
 * Runs the real launch path inside Robolectric at a 960x600 dp landscape size. Native graphics
 * mode is what lets the decor view draw actual pixels into the saved bitmap.
 */
package com.dormevo.kds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.pos.bean.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, run on its own: mvn test -Dtest=KdsLauncher [-Dorders=FILE]. It does what Android does
 * when the user taps the icon: resolves the manifest's launcher activity and builds it through the
 * app's Application class, then prints the texts on the screen and writes target/kds-screen.png.
 * The orders file is a stand-in for the POS: one order a line, "table;number;yyyy-MM-dd HH:mm:ss",
 * handed to the KDS screen in the "bundleOrder" extra as the POS does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land")
public class KdsLauncher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is the one the manifest declares, so the manifest, not a fixed class,
        // decides which screen starts.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String file = System.getProperty("orders");
        if (file != null) {
            ArrayList<Order> orders = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get(file))) {
                String[] fields = line.split(";");
                // Lines without exactly three fields are skipped. A trailing ';' still passes,
                // because split drops trailing empty strings.
                if (fields.length == 3) {
                    orders.add(new Order(fields[0].trim(), fields[1].trim(), fields[2].trim()));
                }
            }
            intent.putParcelableArrayListExtra("bundleOrder", orders);
        }
        // The component's class name is loaded by reflection and checked to be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create and resume, then makes the window visible, which
        // gives the views their sizes.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work posted to the main looper, so the screen is complete before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("application: " + app.getClass().getName() + ", screen: " + type.getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/kds-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts print in depth-first layout order; empty ones are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
