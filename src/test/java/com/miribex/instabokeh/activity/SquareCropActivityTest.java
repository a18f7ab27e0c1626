/*
 * Robolectric tests of SquareCropActivity. `open` starts the activity with a picture `uri` and the
 * group `sky`, the light `sky.S02` and a `forResult` flag, then waits for its loading dialog to
 * close. Most tests load a 400x200 picture of four coloured quarters. `assertCrop` then reads the
 * colours at the quarter points of the crop to tell which part of the picture lies inside the
 * square frame. The tests read CropImageView's private fields `mFloatRect` (the frame),
 * `mDrawableDst` (where the picture is drawn) and `mDrawable` through `TestSupport.field`.
 */
package com.miribex.instabokeh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.miribex.instabokeh.R;
import com.miribex.instabokeh.activity.crop.view.CropImageView;
import com.miribex.instabokeh.application.InstaBokehApplication;
import com.miribex.lib.store.StoreUtil;
import com.miribex.lib.swap.SwapBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.miribex.instabokeh.TestSupport.BLUE;
import static com.miribex.instabokeh.TestSupport.GREEN;
import static com.miribex.instabokeh.TestSupport.RED;
import static com.miribex.instabokeh.TestSupport.YELLOW;
import static com.miribex.instabokeh.TestSupport.assertColour;
import static com.miribex.instabokeh.TestSupport.blocks;
import static com.miribex.instabokeh.TestSupport.field;
import static com.miribex.instabokeh.TestSupport.save;
import static com.miribex.instabokeh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SquareCropActivityTest {

    /**
     * `sky` and `sky.S02` are fixed so that the OK test can check that they are passed on to the
     * editor unchanged.
     */
    private static SquareCropActivity open(String uri, boolean forResult) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareCropActivity.class)
                .putExtra("uri", uri).putExtra("group", "sky").putExtra("res", "sky.S02").putExtra("forResult", forResult);
        final SquareCropActivity activity = Robolectric.buildActivity(SquareCropActivity.class, intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(activity.getActionBar());
        return activity;
    }

    private static SquareCropActivity openQuarters() throws Exception {
        // Red, green, blue and yellow fill the top left, top right, bottom left and bottom right
        // quarters, as the crop checks below expect.
        return open(save(blocks(400, 200, RED, GREEN, BLUE, YELLOW), "quarters").toString(), false);
    }

    private static CropImageView cropView(Activity activity) {
        return activity.findViewById(R.id.img_display);
    }

    /** Colours of the top left, top right and bottom left of the cropped part. */
    private static void assertCrop(Bitmap crop, int topLeft, int topRight, int bottomLeft) {
        // Points at a quarter and three quarters of the width and height fall in the middle of
        // each quarter of the crop, away from edges where colours meet.
        assertColour(topLeft, crop.getPixel(crop.getWidth() / 4, crop.getHeight() / 4), 2);
        assertColour(topRight, crop.getPixel(crop.getWidth() * 3 / 4, crop.getHeight() / 4), 2);
        assertColour(bottomLeft, crop.getPixel(crop.getWidth() / 4, crop.getHeight() * 3 / 4), 2);
    }

    @Test
    public void loadsThePictureAtTheSetSizeUnderACentredSquareFrame() throws Exception {
        // A 400x200 picture gives a centred 200x200 square over x 100..300. Its quarter points at
        // x 150 and 250 fall on the red and green halves, and the lower row on blue.
        Bitmap crop = cropView(openQuarters()).getCropImage();
        assertEquals(200, crop.getWidth());
        assertEquals(200, crop.getHeight());
        assertCrop(crop, RED, GREEN, BLUE);

        // 612 for the short side: a 2000x1000 picture comes in at 1224x612
        StoreUtil.save(InstaBokehApplication.getContext(), "Setting", "ImgQuality2", "612");
        // The size is stored before `open`, so it applies to this load.
        crop = cropView(open(save(blocks(2000, 1000, RED), "large").toString(), false)).getCropImage();
        assertEquals(612, crop.getHeight());

        Bitmap handedIn = blocks(300, 100, GREEN, BLUE, GREEN, BLUE);
        // The uri `swap` makes the activity take the bitmap from `SwapBitmap.swapIn`, which must
        // be null afterwards.
        SwapBitmap.swapIn = handedIn;
        crop = cropView(open("swap", false)).getCropImage();
        assertNull(SwapBitmap.swapIn);
        // 300x100 gives a 100 square over x 100..200. Points at x 125 and 175 fall on green and
        // blue, and the lower row at x 125 on green.
        assertEquals(100, crop.getWidth());
        assertCrop(crop, GREEN, BLUE, GREEN);
    }

    /**
     * Sends a down event, one move and an up event with the same timestamp, in the view's own
     * coordinates.
     */
    private static void drag(CropImageView view, int fromX, int fromY, int toX, int toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void theFrameMovesAndResizesKeepingItsRatioOnThePicture() throws Exception {
        CropImageView view = cropView(openQuarters());
        // Later checks read `frame` again after each drag, which relies on the view updating this
        // same Rect object.
        Rect frame = field(view, "mFloatRect");
        Rect picture = field(view, "mDrawableDst");
        int side = frame.width();

        drag(view, frame.centerX(), frame.centerY(), frame.centerX() - 1000, frame.centerY() + 1000);
        // A drag far to the lower left stops at the picture's left and bottom edges. The side
        // stays the same, and the height equals the picture's, since the picture is twice as wide
        // as it is high.
        assertEquals(new Rect(picture.left, picture.top, picture.left + side, picture.bottom), frame);
        // The frame now covers x 0..200, which is all red on top and blue below.
        assertCrop(view.getCropImage(), RED, RED, BLUE);

        drag(view, frame.right, frame.bottom, frame.right - side / 2, frame.bottom - side / 2);
        // Dragging the lower right corner in by half the side halves the frame, within 1. It stays
        // square, and its top left stays on the picture's corner.
        assertEquals(side / 2, frame.width(), 1);
        assertEquals(frame.width(), frame.height());
        assertEquals(picture.left, frame.left);
        assertEquals(picture.top, frame.top);

        drag(view, frame.right, frame.bottom, frame.right + 1000, frame.bottom + 1000);
        // Dragging the corner far out grows the frame back only to the full side, still inside the
        // picture.
        assertEquals(side, frame.width());
        assertEquals(side, frame.height());
        assertTrue(picture.contains(frame));
    }

    @Test
    public void theBarsButtonsTurnAndFlipThePictureAddingUp() throws Exception {
        SquareCropActivity activity = openQuarters();
        // Each row holds a button id and the colour expected at 10, 10 afterwards. Each click acts
        // on the picture as the previous one left it, so `fr_1` twice gives blue, then yellow.
        int[][] steps = {{R.id.fr_1, BLUE}, {R.id.fr_1, YELLOW}, {R.id.fr_3, BLUE}, {R.id.fr_4, RED}, {R.id.fr_2, GREEN}};
        for (int[] step : steps) {
            activity.findViewById(step[0]).performClick();
            // `mDrawable` holds the turned or flipped picture the view draws.
            Bitmap shown = ((BitmapDrawable) field(cropView(activity), "mDrawable")).getBitmap();
            assertColour(step[1], shown.getPixel(10, 10), 2);
        }
    }

    @Test
    public void okCachesTheFramedPartAndOpensTheEditorOrReturnsIt() throws Exception {
        final SquareCropActivity activity = openQuarters();
        // OK saves the framed part to a file and starts MainActivity with its uri and the same
        // `group` and `res`. The crop activity then finishes.
        activity.findViewById(R.id.imgOK).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("sky", editor.getStringExtra("group"));
        assertEquals("sky.S02", editor.getStringExtra("res"));
        Bitmap cached = BitmapFactory.decodeFile(Uri.parse(editor.getStringExtra("uri")).getPath());
        assertEquals(200, cached.getWidth());
        assertCrop(cached, RED, GREEN, BLUE);
        assertTrue(activity.isFinishing());

        // With `forResult` true, OK sets RESULT_OK with the file's uri and finishes instead of
        // starting the editor. The test waits for `isFinishing` in place of an intent.
        final SquareCropActivity forResult = open(save(blocks(400, 200, RED, GREEN, BLUE, YELLOW), "quarters").toString(), true);
        forResult.findViewById(R.id.imgOK).performClick();
        waitFor(forResult::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forResult).getResultCode());
        String uri = shadowOf(forResult).getResultIntent().getStringExtra("uri");
        assertEquals(200, BitmapFactory.decodeFile(Uri.parse(uri).getPath()).getHeight());
    }

    @Test
    public void anUnreadablePictureLeavesTheViewEmptyAndBackCloses() throws Exception {
        // The file has a `.png` name but holds text, so it cannot be decoded and the view is left
        // with no drawable.
        File text = File.createTempFile("notapicture", ".png");
        Files.write(text.toPath(), "not a picture".getBytes());
        SquareCropActivity activity = open(Uri.fromFile(text).toString(), false);
        assertNull(field(cropView(activity), "mDrawable"));

        // The back button still finishes the activity while no picture is loaded.
        activity.findViewById(R.id.btBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
