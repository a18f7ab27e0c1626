/*
 * Robolectric tests of the MainActivity editor. `open` saves a 200x200 photo of one colour, starts
 * the activity with the `uri`, `group` and optional `res` extras, and waits for its loading dialog
 * to close. Each test then clicks the bottom buttons, each of which puts one bar into the
 * `toolbar` FrameLayout. It reads pixels from the image inside MainView2 and compares them with
 * colours that `light` computes from the light's asset image. Every call to `open` replaces the
 * `controller` and `activity` fields, so the helpers always act on the activity opened last.
 */
package com.miribex.instabokeh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.miribex.instabokeh.R;
import com.miribex.instabokeh.activity.part.Bar_BMenu_Adjust;
import com.miribex.instabokeh.activity.part.Bar_BMenu_Edit;
import com.miribex.instabokeh.activity.part.Bar_BMenu_Layer;
import com.miribex.instabokeh.activity.part.Bar_BMenu_Opacity;
import com.miribex.instabokeh.filter.FilterBarView;
import com.miribex.instabokeh.share.ShareActivity;
import com.miribex.instabokeh.view.MainView2;
import com.miribex.lib.bitmap.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.miribex.instabokeh.TestSupport.assertColour;
import static com.miribex.instabokeh.TestSupport.blocks;
import static com.miribex.instabokeh.TestSupport.save;
import static com.miribex.instabokeh.TestSupport.shown;
import static com.miribex.instabokeh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every pixel of the saved photo has this colour, so any area outside the light's shape should
     * show it unchanged.
     */
    private static final int PICTURE = Color.rgb(100, 120, 140);

    /**
     * Set by each `open` call. `screen` and `toolbarBar` read the activity through these fields.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * With `res` null the extra is left out and the activity picks the light on its own; for `sky`
     * the first test shows this is `S01`.
     */
    private void open(String group, String res) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("uri", save(blocks(200, 200, PICTURE), "photo").toString()).putExtra("group", group);
        if (res != null) {
            intent.putExtra("res", res);
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Polls until the dialog shown while the photo loads is no longer showing, so that pixels
        // are only read after loading ends.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** What the editor shows. */
    private Bitmap screen() {
        // The picture is the first child of the MainView2 with id `size`.
        return shown((ImageView) ((MainView2) activity.findViewById(R.id.size)).getChildAt(0));
    }

    private View toolbarBar() {
        FrameLayout toolbar = activity.findViewById(R.id.toolbar);
        // Returns null when no bar is open, which the tests use to check that a bar closed.
        return toolbar.getChildCount() == 0 ? null : toolbar.getChildAt(0);
    }

    /**
     * A light's colour (the middle of its image's shape) blended over a colour: multiply or screen,
     * by the mix.
     */
    private int light(String image, boolean multiply, int under, float mix) {
        // The pixel at 32, 32 is the centre of the light's shape, as described in the comment on
        // the stretch below.
        int light = BitmapUtil.getImageFromAssetsFile(activity.getResources(), image).getPixel(32, 32);
        int[] out = new int[3];
        int[] shifts = {16, 8, 0};
        for (int c = 0; c < 3; c++) {
            // Each channel is taken from the packed colour and scaled to 0..1. For PICTURE's red
            // channel, d = 100/255 ≈ 0.392.
            float s = (light >> shifts[c] & 0xff) / 255f;
            float d = (under >> shifts[c] & 0xff) / 255f;
            // Multiply is s·d, and screen is s + d − s·d. Both stay within 0..1.
            float blend = multiply ? s * d : s + d - s * d;
            // The result is a linear mix of the colour below and the blend, by `mix` (the alpha
            // over 255). For example, with s = 0.5, d = 0.392, multiply and mix 220/255 ≈ 0.863:
            // 255·(0.392·0.137 + 0.196·0.863) ≈ 56.9, which rounds to 57.
            out[c] = Math.round(255 * (d * (1 - mix) + blend * mix));
        }
        return Color.rgb(out[0], out[1], out[2]);
    }

    // The light's image (128 wide, its shape centred on 32, 32) is stretched over the 200x200
    // photo: its shape lies on 50, 50 until it is flipped or turned.

    @Test
    public void showsThePhotoWithTheLightAtItsDefaultAlpha() throws Exception {
        open("sky", null);
        // no action bar: the whole picture view lies inside its container
        View view = activity.findViewById(R.id.size);
        // The view's top and bottom must lie within its parent's height, and there must be no
        // action bar taking space.
        assertTrue(view.getTop() >= 0 && view.getBottom() <= ((View) view.getParent()).getHeight());
        assertNull(activity.getActionBar());
        // 50, 50 is the shape's centre on the photo, multiplied at alpha 220 with a tolerance of
        // 3. The point 150, 150 lies outside the shape and shows the plain photo.
        assertColour(light("sky/S01.png", true, PICTURE, 220 / 255f), screen().getPixel(50, 50), 3);
        assertColour(PICTURE, screen().getPixel(150, 150), 1);

        // A `res` of `sky.S03` selects the `sky/S03.png` light in place of the default.
        open("sky", "sky.S03");
        assertColour(light("sky/S03.png", true, PICTURE, 220 / 255f), screen().getPixel(50, 50), 3);

        // the light bar shown at the start switches the light
        ((ViewGroup) ((ViewGroup) toolbarBar().findViewById(R.id.itemList)).getChildAt(0)).getChildAt(4).performClick();
        // Clicking the entry at index 4 of the light bar's list changes the light to
        // `sky/S05.png`.
        assertColour(light("sky/S05.png", true, PICTURE, 220 / 255f), screen().getPixel(50, 50), 3);
    }

    @Test
    public void withoutAPhotoOrAGroupItWarnsAndCloses() throws Exception {
        // Each intent lacks one of the two needed extras: the first has no `uri`, the second no
        // `group`.
        Intent[] intents = {
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("group", "sky"),
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("uri", "file:///photo.png")};
        for (Intent intent : intents) {
            // Only `create()` is run, since the activity is expected to finish and show its
            // warning toast there. `destroy()` then ends it before the next intent is tried.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
            assertTrue(controller.get().isFinishing());
            assertEquals(activityText(R.string.warning_no_image), ShadowToast.getTextOfLatestToast());
            controller.destroy();
        }
    }

    private static String activityText(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static int iconOf(MainActivity activity, int id) {
        // `getCreatedFromResId` gives the drawable resource the icon came from, so the tests
        // compare it with R.drawable ids to tell pressed icons from normal ones.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theToolbarOpensOneBarAtATimeAndBackClosesIt() throws Exception {
        open("sky", null);
        // The layer bar is open as soon as the editor starts.
        assertTrue(toolbarBar() instanceof Bar_BMenu_Layer);

        activity.findViewById(R.id.bottom_edit).performClick();
        assertTrue(toolbarBar() instanceof Bar_BMenu_Edit);
        assertEquals(R.drawable.main_edit_press, iconOf(activity, R.id.im_edit));

        activity.findViewById(R.id.bottom_opacity).performClick();
        assertTrue(toolbarBar() instanceof Bar_BMenu_Opacity);
        // Opening a second bar removes the first one: the toolbar still holds a single child.
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.toolbar)).getChildCount());
        // The edit icon goes back to normal once another bar takes its place.
        assertEquals(R.drawable.main_amenu_edit, iconOf(activity, R.id.im_edit));
        assertEquals(R.drawable.main_opacity_press, iconOf(activity, R.id.im_opacity));

        // Clicking the button of the bar that is open closes it and leaves the toolbar empty.
        activity.findViewById(R.id.bottom_opacity).performClick();
        assertNull(toolbarBar());
        assertEquals(R.drawable.main_amenu_opacity, iconOf(activity, R.id.im_opacity));

        activity.findViewById(R.id.bottom_layer).performClick();
        // The first back press only closes the open bar. The second one, with no bar open,
        // finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(toolbarBar());
        assertEquals(R.drawable.main_amenu_layer, iconOf(activity, R.id.im_layer));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEditBarFlipsAndTurnsTheLight() throws Exception {
        open("sky", null);
        // The colour of the light's centre before any edit. Each step expects this colour to have
        // moved to a new spot.
        int lit = screen().getPixel(50, 50);
        activity.findViewById(R.id.bottom_edit).performClick();
        // flip left to right, then top to bottom, then a turn left, then a turn right
        int[][] steps = {{R.id.img_flip_hrz, 150, 50}, {R.id.img_flip_vtz, 150, 150}, {R.id.img_rota_left, 150, 50}, {R.id.img_rota_right, 150, 150}};
        for (int[] step : steps) {
            activity.findViewById(step[0]).performClick();
            assertColour(lit, screen().getPixel(step[1], step[2]), 3);
            assertColour(PICTURE, screen().getPixel(50, 50), 1);
        }
    }

    @Test
    public void theOpacityBarSetsTheAlphaWithinTheLightsRangeAndReopensAtIt() throws Exception {
        // The `night` lights are blended with screen, not multiply, so `light` is called with
        // `multiply` false.
        open("night", null);
        activity.findViewById(R.id.bottom_opacity).performClick();
        SeekBar slider = toolbarBar().findViewById(R.id.trans_bar);
        // night.M01: alpha 180 in 80..255
        assertEquals(57, slider.getProgress());

        slider.setProgress(0);
        // Progress 0 gives the lowest alpha, 80. Progress 40 gives 80 + 0.4·175 = 150.
        assertColour(light("night/M01.png", false, PICTURE, 80 / 255f), screen().getPixel(50, 50), 3);
        slider.setProgress(40);
        assertColour(light("night/M01.png", false, PICTURE, 150 / 255f), screen().getPixel(50, 50), 3);

        // Closing the bar and opening it again must bring the slider back at 40, not at the
        // light's default of 57.
        activity.findViewById(R.id.bottom_opacity).performClick();
        activity.findViewById(R.id.bottom_opacity).performClick();
        assertEquals(40, ((SeekBar) toolbarBar().findViewById(R.id.trans_bar)).getProgress());

        // a flip keeps the chosen alpha
        activity.findViewById(R.id.bottom_edit).performClick();
        activity.findViewById(R.id.img_flip_hrz).performClick();
        // After the flip the shape sits at 150, 50 and is still drawn at alpha 150.
        assertColour(light("night/M01.png", false, PICTURE, 150 / 255f), screen().getPixel(150, 50), 3);
    }

    @Test
    public void theAdjustBarSetsContrastSaturationAndExposureAndReopensAtThem() throws Exception {
        open("sky", null);
        activity.findViewById(R.id.bottom_adjust).performClick();
        SeekBar slider = toolbarBar().findViewById(R.id.trans_bar);

        // The adjust bar opens on contrast, and progress 100 is a contrast of 2.0.
        slider.setProgress(100);
        // contrast 2.0: (c - 127.5) * 2 + 127.5
        int contrasted = Color.rgb(73, 113, 153);
        // 150, 150 lies outside the light, so only the adjustment changes this pixel.
        assertColour(contrasted, screen().getPixel(150, 150), 2);
        toolbarBar().findViewById(R.id.img_Saturation).performClick();
        slider.setProgress(0);
        int grey = screen().getPixel(150, 150);
        // Saturation 0 turns the pixel grey: red equals blue within 1.
        assertEquals(Color.red(grey), Color.blue(grey), 1);
        toolbarBar().findViewById(R.id.img_Exposure).performClick();
        slider.setProgress(100);
        // Exposure at 100 doubles the grey value, within 2, on top of the contrast and saturation
        // already set.
        assertEquals(2 * Color.red(grey), Color.red(screen().getPixel(150, 150)), 2);

        activity.findViewById(R.id.bottom_adjust).performClick();
        activity.findViewById(R.id.bottom_adjust).performClick();
        slider = toolbarBar().findViewById(R.id.trans_bar);
        // Reopening the bar shows contrast again, still at 100, and picking saturation moves the
        // slider to its stored 0.
        assertEquals(100, slider.getProgress());
        toolbarBar().findViewById(R.id.img_Saturation).performClick();
        assertEquals(0, slider.getProgress());
        // with saturation selected, the bar moves to the saturation value
        ((Bar_BMenu_Adjust) toolbarBar()).setAdjustProgress(100, 30, 100);
        // Only the second argument moves the slider here, because saturation is the selected
        // control.
        assertEquals(30, slider.getProgress());
    }

    @Test
    public void theFilterBarAppliesAColourFilterAndClosesItself() throws Exception {
        open("sky", null);
        activity.findViewById(R.id.bottom_filter).performClick();
        FilterBarView filterBar = (FilterBarView) toolbarBar();
        // The filter thumbnails are the children of the first child of the bar's `itemList`.
        ViewGroup filters = (ViewGroup) ((ViewGroup) filterBar.findViewById(R.id.itemList)).getChildAt(0);
        assertEquals(4, filters.getChildCount());
        // The first thumbnail matches the unfiltered photo colour.
        assertColour(PICTURE, shown((ImageView) filters.getChildAt(0)).getPixel(10, 10), 1);

        filters.getChildAt(2).performClick();
        int grey = screen().getPixel(150, 150);
        // The third filter turns the picture fully grey: all three channels are exactly equal.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        // The bar's own close button removes it, and the bottom filter button then opens a new
        // one.
        filterBar.findViewById(R.id.btClose).performClick();
        assertNull(toolbarBar());
        activity.findViewById(R.id.bottom_filter).performClick();
        assertTrue(toolbarBar() instanceof FilterBarView);
    }

    @Test
    public void shareSavesTheEditedPhotoAsJpegAndOpensTheShareScreen() throws Exception {
        open("sky", null);
        activity.findViewById(R.id.bottom_adjust).performClick();
        ((SeekBar) toolbarBar().findViewById(R.id.trans_bar)).setProgress(100);
        activity.findViewById(R.id.bottom_filter).performClick();
        ((ViewGroup) ((ViewGroup) toolbarBar().findViewById(R.id.itemList)).getChildAt(0)).getChildAt(2).performClick();

        // The second tap comes before the first save has ended, and must not start a second share
        // screen or write a second file.
        activity.findViewById(R.id.btShare).performClick();
        activity.findViewById(R.id.btShare).performClick();
        // `peekNextStartedActivity` only waits for the intent without taking it, so
        // `getNextStartedActivity` below still finds it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(Uri.parse(share.getStringExtra("uri")).getPath());
        // The file is written to a folder named `InstaBokeh` inside `Pictures`, with a `.jpg`
        // name.
        assertEquals("InstaBokeh", saved.getParentFile().getName());
        assertEquals("Pictures", saved.getParentFile().getParentFile().getName());
        assertTrue(saved.getName().endsWith(".jpg"));

        // grey 116, then contrast 2.0: 105; the light multiplied over it at 220/255
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        // The tolerances of 4 and 6 allow for JPEG compression.
        int edited = Color.rgb(105, 105, 105);
        assertColour(edited, result.getPixel(150, 150), 4);
        assertColour(light("sky/S01.png", true, edited, 220 / 255f), result.getPixel(50, 50), 6);

        // the second tap came while the first was running
        waitFor(() -> true);
        // No second share intent was queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The folder holds a single file, which assumes it was empty before the test.
        assertEquals(1, saved.getParentFile().list().length);

        // Back from the share screen: the editor shows and saves the edits again
        controller.pause().stop().restart().resume();
        assertColour(edited, screen().getPixel(150, 150), 4);
        // The first file is deleted so the next share must write a new one, whose pixels are then
        // checked.
        saved.delete();
        activity.findViewById(R.id.btShare).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        saved = new File(Uri.parse(shadowOf(activity).getNextStartedActivity().getStringExtra("uri")).getPath());
        assertColour(edited, BitmapFactory.decodeFile(saved.getPath()).getPixel(150, 150), 4);
    }
}
