/*
 * Static helpers shared by the Robolectric tests. They provide fixed colours and a loop that
 * drives the main looper until a condition holds. They build solid or four-quadrant bitmaps, save
 * a bitmap to a temporary PNG and return its file URI, and read an ImageView's bitmap. They also
 * compare colours channel by channel and read private fields by reflection.
 */
package com.miribex.instabokeh;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the tests. */
public final class TestSupport {
    /**
     * Any two of these colours differ by at least 160 on some channel, so a tolerance check cannot
     * mistake one for another.
     */
    public static final int RED = Color.rgb(220, 40, 40);
    public static final int GREEN = Color.rgb(40, 200, 60);
    public static final int BLUE = Color.rgb(40, 60, 220);
    public static final int YELLOW = Color.rgb(230, 210, 30);

    /** Runs the main looper, its clock going on, until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock, because idleFor advances only the looper's simulated
        // clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each pass moves the looper's clock 20 ms and runs what falls due, so delayed posts
            // run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last pass
            // still succeeds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // A real sleep gives background threads time to post their results.
            Thread.sleep(10);
        }
    }

    /** A picture of one colour, or of four: top left, top right, bottom left, bottom right. */
    public static Bitmap blocks(int width, int height, int... colours) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // quarter runs 0..3 in the varargs order. In a 400x300 picture, (250, 10) gives 0
                // + 1 = 1, the top right. Pass one colour or four, because two or three would
                // index past the end.
                int quarter = (y < height / 2 ? 0 : 2) + (x < width / 2 ? 0 : 1);
                bitmap.setPixel(x, y, colours[colours.length == 1 ? 0 : quarter]);
            }
        }
        return bitmap;
    }

    /** Saves the bitmap as a PNG file. */
    public static Uri save(Bitmap bitmap, String name) throws Exception {
        // createTempFile needs a prefix of at least three characters; the file goes in the system
        // temp folder.
        File file = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static Bitmap shown(ImageView view) {
        // Null when no drawable is set. Any other drawable must be a BitmapDrawable, or the cast
        // throws.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Each channel within the tolerance. */
    public static void assertColour(int expected, int actual, int tolerance) {
        // Alpha is not compared.
        boolean near = Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance;
        // Both colours print with alpha, so RED shows as ffdc2828.
        assertTrue(String.format("expected #%08x, got #%08x", expected, actual), near);
    }

    /** A private field's value. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) throws Exception {
        // Walks up the class chain so superclass fields are found. The first class that declares
        // the name wins, so a subclass field hides a same-named one above it.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new NoSuchFieldException(name);
    }
}
