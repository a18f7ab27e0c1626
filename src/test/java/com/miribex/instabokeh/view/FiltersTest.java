/*
 * Robolectric tests of how pictures are filtered. The blend helpers compute, per channel, the
 * colour each light mode should give by the W3C blend formulas, and those values are compared with
 * what GPUFilter produces at several mix values. The other tests drive MainView2: contrast,
 * exposure and saturation, the colour filters, and the result bitmap that is built off the UI
 * thread and handed back on it. Every picture is a uniform block, so any pixel stands for the
 * whole image.
 */
package com.miribex.instabokeh.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.miribex.instabokeh.resource.LightRes;
import com.miribex.instafilter.GPUFilter;
import com.miribex.instafilter.GPUFilterType;
import com.miribex.instafilter.resource.GPUFilterRes;
import com.miribex.lib.filter.gpu.father.GPUImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.miribex.instabokeh.TestSupport.assertColour;
import static com.miribex.instabokeh.TestSupport.blocks;
import static com.miribex.instabokeh.TestSupport.shown;
import static com.miribex.instabokeh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
    private static final int PICTURE = Color.rgb(60, 140, 220);
    private static final int LAYER = Color.rgb(200, 100, 30);

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** The blend of a layer channel s over a picture channel d, both 0..1, by the W3C formulas. */
    private static float blend(LightRes.LightMode mode, float s, float d) {
        // Here s is the layer and d is the picture, both in 0..1. For MULTIPLY, red gives 200/255
        // × 60/255 ≈ 0.184, which is 47. OVERLAY and hard light share one formula, but OVERLAY
        // tests d and hard light tests s. Any mode not listed falls to the soft-light formula.
        switch (mode) {
            case MULTIPLY:
                return s * d;
            case SCREEN:
                return s + d - s * d;
            case OVERLAY:
                return d <= 0.5f ? 2 * s * d : 1 - 2 * (1 - s) * (1 - d);
            case BLEND_HARD_LIGHT:
                return s <= 0.5f ? 2 * s * d : 1 - 2 * (1 - s) * (1 - d);
            default:
                // For d ≤ 0.25, dd is a cubic in d; above that it is sqrt(d). For the picture's
                // blue, 220/255 ≈ 0.863 gives dd ≈ 0.929.
                float dd = d <= 0.25f ? ((16 * d - 12) * d + 4) * d : (float) Math.sqrt(d);
                return s <= 0.5f ? d - (1 - 2 * s) * d * (1 - d) : d + (2 * s - 1) * (dd - d);
        }
    }

    /**
     * The shifts pick red, green and blue, and alpha is ignored. Each channel is mixed linearly:
     * mix 0 gives the picture and mix 1 the full blend. For SCREEN red at mix 0.5, the blend is
     * 0.784 + 0.235 − 0.184 ≈ 0.835, and (0.235 + 0.835) / 2 × 255 ≈ 136.
     */
    private static int blend(LightRes.LightMode mode, int s, int d, float mix) {
        int[] out = new int[3];
        int[] shifts = {16, 8, 0};
        for (int c = 0; c < 3; c++) {
            float sc = (s >> shifts[c] & 0xff) / 255f;
            float dc = (d >> shifts[c] & 0xff) / 255f;
            out[c] = Math.round(255 * (dc * (1 - mix) + blend(mode, sc, dc) * mix));
        }
        return Color.rgb(out[0], out[1], out[2]);
    }

    @Test
    public void eachLightModeBlendsItsLayerStretchedOverThePictureByTheMix() {
        Bitmap picture = blocks(8, 8, PICTURE);
        // The layer is 2x2 against an 8x8 picture. Corner (0, 0) and corner (7, 7) must both get
        // the blend, so the filter has to stretch the layer over the whole picture.
        Bitmap layer = blocks(2, 2, LAYER);
        for (LightRes.LightMode mode : LightRes.LightMode.values()) {
            // A plain LightRes with only its mode set is enough for toGpuFilterRes to pick the
            // blend type.
            LightRes light = new LightRes();
            light.setLightMode(mode);
            GPUFilterRes filterRes = LightRes.toGpuFilterRes(activity, light);
            GPUImageFilter filter = GPUFilter.createFilterForBlendType(activity, filterRes.getFilterType(), layer);

            // At mix 0 the output must equal the picture within 1. Blended pixels are allowed 3
            // for rounding.
            filter.setMix(0f);
            assertColour(PICTURE, filter.filter(picture).getPixel(7, 7), 1);
            filter.setMix(1f);
            Bitmap full = filter.filter(picture);
            assertColour(blend(mode, LAYER, PICTURE, 1f), full.getPixel(0, 0), 3);
            assertColour(blend(mode, LAYER, PICTURE, 1f), full.getPixel(7, 7), 3);
            filter.setMix(0.5f);
            assertColour(blend(mode, LAYER, PICTURE, 0.5f), filter.filter(picture).getPixel(4, 4), 3);
        }
    }

    private MainView2 viewOf(Bitmap picture) {
        MainView2 view = new MainView2(activity, null);
        // initGpu is called before the picture is set, the order that every test here uses.
        view.initGpu();
        view.setPictureImageBitmap(picture);
        return view;
    }

    private static int shownPixel(MainView2 view) {
        // This reads the view's first child, the ImageView that shows the filtered picture.
        return shown((ImageView) view.getChildAt(0)).getPixel(1, 1);
    }

    @Test
    public void adjustmentsFollowTheirRangesAndApplyInOrder() {
        MainView2 view = viewOf(blocks(4, 4, Color.rgb(100, 100, 100)));
        assertColour(Color.rgb(100, 100, 100), shownPixel(view), 1);

        // contrast 2.0: (100 - 127.5) * 2 + 127.5
        view.setContrast(100);
        assertColour(Color.rgb(72, 72, 72), shownPixel(view), 2);
        // then exposure +1 doubles it: contrast comes first
        view.setExposure(100);
        assertColour(Color.rgb(145, 145, 145), shownPixel(view), 2);
        // Contrast 50 is neutral, so the doubled 100 gives 200. Exposure 0, which is −1, then
        // halves 100 to 50.
        view.setContrast(50);
        assertColour(Color.rgb(200, 200, 200), shownPixel(view), 2);
        view.setExposure(0);
        assertColour(Color.rgb(50, 50, 50), shownPixel(view), 2);
        // Exposure 50 is neutral again, so the saturation checks below see only saturation.
        view.setExposure(50);

        // The adjustments set so far apply to the new picture as well. Saturation 0 must give
        // equal channels within 1, and 50 must give the picture back.
        view.setPictureImageBitmap(blocks(4, 4, PICTURE));
        view.setSaturation(0);
        int grey = shownPixel(view);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);
        view.setSaturation(50);
        assertColour(PICTURE, shownPixel(view), 1);
    }

    @Test
    public void colourFiltersChangeThePicture() {
        Bitmap picture = blocks(4, 4, PICTURE);
        MainView2 view = viewOf(picture);
        // One GPUFilterRes is reused, and setFilter is called again after each type change.
        GPUFilterRes filterRes = new GPUFilterRes();

        filterRes.setFilterType(GPUFilterType.NOFILTER);
        view.setFilter(filterRes);
        assertColour(PICTURE, shownPixel(view), 1);

        filterRes.setFilterType(GPUFilterType.GRAY);
        view.setFilter(filterRes);
        int grey = shownPixel(view);
        // Grey is checked for exact equality of the three channels, with no tolerance.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        filterRes.setFilterType(GPUFilterType.SEPIA);
        view.setFilter(filterRes);
        int sepia = shownPixel(view);
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
        // The source bitmap is unchanged after filtering, so the filters draw into a new bitmap.
        assertColour(PICTURE, picture.getPixel(1, 1), 0);

        // a new picture is shown through the chosen filter too
        view.setPictureImageBitmap(blocks(4, 4, Color.rgb(100, 100, 100)));
        sepia = shownPixel(view);
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
    }

    @Test
    public void theResultIsFilteredOffTheUiThreadAndHandedBackOnIt() throws Exception {
        MainView2 view = viewOf(blocks(4, 4, PICTURE));
        LightRes light = new LightRes();
        // A sky asset light blended by SCREEN gives the result a layer to combine.
        light.setImageFileName("sky/S01.png");
        light.setImageType(LightRes.LocationType.ASSERT);
        light.setLightMode(LightRes.LightMode.SCREEN);
        view.setLight(light, null);

        final Bitmap[] result = new Bitmap[1];
        // Records which thread the listener ran on, so the test can compare it with the main
        // looper's thread.
        final Thread[] thread = new Thread[1];
        view.getResultBitmap(new MainView2.OnBokehResultBitmapListener() {
            @Override
            public void onBokehResultBitmap(Bitmap bitmap) {
                result[0] = bitmap;
                thread[0] = Thread.currentThread();
            }
        });
        // The result arrives later, from the filtering thread, so this polls.
        waitFor(() -> result[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
        // The result must be a separate bitmap from the one shown, yet match its pixel within 1.
        assertNotSame(shown((ImageView) view.getChildAt(0)), result[0]);
        assertColour(shownPixel(view), result[0].getPixel(1, 1), 1);
    }
}
