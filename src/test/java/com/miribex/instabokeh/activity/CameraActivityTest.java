/*
 * Robolectric tests of CameraActivity. They cover the preview's start and layout, a group's light
 * list and the filter it builds, and the shutter's autofocus and busy-camera paths. They also
 * cover gallery picks handed to the square crop, camera switching, and the ad banner's visibility.
 * setUp registers cameras with ShadowCamera before each test. JpegCamera replaces takePicture so
 * the test chooses the JPEG and counts the calls. Private state is read with TestSupport.field,
 * and background work is awaited with waitFor.
 */
package com.miribex.instabokeh.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miribex.instabokeh.R;
import com.miribex.instabokeh.activity.part.Bar_BMenu_Layer;
import com.miribex.lib.bitmap.BitmapUtil;
import com.miribex.lib.camera.util.CameraLoader;
import com.miribex.lib.filter.gpu.father.GPUImageFilter;
import com.miribex.lib.sys.ScreenInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

import static com.miribex.instabokeh.TestSupport.BLUE;
import static com.miribex.instabokeh.TestSupport.RED;
import static com.miribex.instabokeh.TestSupport.assertColour;
import static com.miribex.instabokeh.TestSupport.blocks;
import static com.miribex.instabokeh.TestSupport.field;
import static com.miribex.instabokeh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {

    /** Robolectric's camera, handing the test's JPEG to takePicture's callback. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * This static state is shared by every camera and test. setUp resets taken but not jpeg,
         * so a test that shoots sets jpeg itself.
         */
        static byte[] jpeg;
        static int taken;
        /**
         * The real Camera this shadow belongs to, handed to the callback as Android would.
         */
        @RealObject
        Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // Counted before the check, so a refused shot still counts.
            taken++;
            if (jpeg == null) {
                throw new RuntimeException("camera busy");
            }
            // The JPEG callback runs synchronously inside takePicture; the shutter and raw
            // callbacks are never called.
            jpegCallback.onPictureTaken(jpeg, camera);
        }
    }

    @Before
    public void setUp() {
        // Two cameras are registered, so the switch button shows; one test clears them and re-adds
        // only the back one.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        JpegCamera.taken = 0;
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static CameraActivity open() {
        // The group extra picks which lights the activity lists; "night" is the set asserted
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("group", "night");
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    private static Camera camera(CameraActivity activity) throws Exception {
        // mCamera is the activity's CameraLoader, and mCameraInstance is its open Camera.
        return ((CameraLoader) field(activity, "mCamera")).mCameraInstance;
    }

    /** The camera filter over a black frame shows the light's colour, at the light's default alpha. */
    private static void assertFilterShows(CameraActivity activity, String lightImage) throws Exception {
        GPUImageFilter filter = field(activity, "mFilter");
        // A black frame under the light leaves only the light in the result.
        Bitmap frame = filter.filter(blocks(480, 640, Color.BLACK));
        int light = BitmapUtil.getImageFromAssetsFile(activity.getResources(), lightImage).getPixel(32, 32);
        // the light's image is drawn 480 wide, moved down by 80: its (32, 32) lands on (120, 200)
        int expected = Color.rgb(Color.red(light) * 180 / 255, Color.green(light) * 180 / 255, Color.blue(light) * 180 / 255);
        // A tolerance of 3 per channel absorbs rounding in the blend.
        assertColour(expected, frame.getPixel(120, 200), 3);
    }

    @Test
    public void opensTheCameraWithTheGroupsLightsAndBlendsThePickedOne() throws Exception {
        CameraActivity activity = open();
        // setup has already started the preview.
        assertTrue(shadowOf(camera(activity)).isPreviewing());
        // preview 640x480: the surface is as tall as 4/3 of the screen's width
        int width = ScreenInfoUtil.screenWidthDp(activity);
        // Screen width in dp divided by 0.75, then converted to pixels: 360 dp gives 480 dp.
        assertEquals(ScreenInfoUtil.dip2px(activity, (int) (width / 0.75f)), activity.findViewById(R.id.camera_preview).getLayoutParams().height);

        FrameLayout toolbar = activity.findViewById(R.id.toolbar);
        // no action bar: the square ends above the light bar
        int[] square = new int[2];
        int[] bar = new int[2];
        activity.findViewById(R.id.camera_content).getLocationInWindow(square);
        toolbar.getLocationInWindow(bar);
        // These are window coordinates: the square's bottom must not pass the toolbar's top.
        assertTrue(square[1] + activity.findViewById(R.id.camera_content).getHeight() <= bar[1]);
        assertNull(activity.getActionBar());
        // The light bar is the toolbar's first child, and its list's first child holds one view
        // per light.
        Bar_BMenu_Layer lights = (Bar_BMenu_Layer) toolbar.getChildAt(0);
        ViewGroup items = (ViewGroup) ((ViewGroup) lights.findViewById(R.id.itemList)).getChildAt(0);
        // The "night" group lists 26 lights.
        assertEquals(26, items.getChildCount());
        // Opening the activity applies the first light, M01.
        assertFilterShows(activity, "night/M01.png");

        GPUImageFilter first = field(activity, "mFilter");
        // Clicking the second item builds a new filter object, which now shows M02.
        items.getChildAt(1).performClick();
        assertNotSame(first, field(activity, "mFilter"));
        assertFilterShows(activity, "night/M02.png");
    }

    @Test
    public void shutterTakesACentredUprightSquareAndOpensTheEditor() throws Exception {
        // a landscape shot: left half red, right half blue
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 95 blurs the seam only slightly, so the checks stay well inside each
        // half with a tolerance of 12.
        blocks(400, 300, RED, BLUE, RED, BLUE).compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        JpegCamera.jpeg = jpeg.toByteArray();
        CameraActivity activity = open();
        Camera camera = camera(activity);

        // focus mode "auto": the shot waits for the autofocus; a second tap meanwhile does nothing
        activity.findViewById(R.id.camera_shutter).performClick();
        activity.findViewById(R.id.camera_shutter).performClick();
        // Two taps before the focus finishes still take no picture.
        assertEquals(0, JpegCamera.taken);
        // A successful focus lets the shot go, and waitFor drives the looper until the editor
        // intent appears.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Only one shot was taken for the two taps.
        assertEquals(1, JpegCamera.taken);

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("night", editor.getStringExtra("group"));
        // The res extra joins the group and the first light's name.
        assertEquals("night.M01", editor.getStringExtra("res"));
        Bitmap square = BitmapFactory.decodeFile(Uri.parse(editor.getStringExtra("uri")).getPath());
        // A 400x300 shot yields a 960 square.
        assertEquals(960, square.getWidth());
        assertEquals(960, square.getHeight());
        // turned upright: the shot's left side is now on top
        assertColour(RED, square.getPixel(480, 100), 12);
        assertColour(BLUE, square.getPixel(480, 860), 12);

        // in continuous-picture focus the shot is taken at once
        Camera.Parameters parameters = camera.getParameters();
        // Once the mode is set on the camera's parameters, the next tap shoots with no focus
        // callback.
        parameters.setFocusMode("continuous-picture");
        camera.setParameters(parameters);
        activity.findViewById(R.id.camera_shutter).performClick();
        assertEquals(2, JpegCamera.taken);
        // The wait also covers processing clearing, so the next tap starts from an idle activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null && !activity.processing);

        // a busy camera refuses the shot: it is released, and the next tap leaves it alone
        JpegCamera.jpeg = null;
        // takePicture now throws, and the activity releases the camera.
        activity.findViewById(R.id.camera_shutter).performClick();
        assertTrue(shadowOf(camera).isReleased());
        activity.findViewById(R.id.camera_shutter).performClick();
        // The tap after the failure does not reach takePicture, so the count stays at 3.
        assertEquals(3, JpegCamera.taken);
    }

    @Test
    public void aGalleryPictureOpensTheCrop() throws Exception {
        CameraActivity activity = open();
        activity.findViewById(R.id.camera_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A result carrying a data URI goes to the crop together with the group and the first
        // light.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///picked.png")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(SquareCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("file:///picked.png", crop.getStringExtra("uri"));
        assertEquals("night", crop.getStringExtra("group"));
        assertEquals("night.M01", crop.getStringExtra("res"));

        // a picker that hands back a bitmap
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", blocks(30, 20, RED)));
        // The bitmap from the "data" extra is written to a file whose URI goes to the crop;
        // decoding that file gives back the width of 30.
        Uri cached = Uri.parse(shadowOf(activity).getNextStartedActivity().getStringExtra("uri"));
        assertEquals(30, BitmapFactory.decodeFile(cached.getPath()).getWidth());
    }

    @Test
    public void switchMovesToTheOtherCameraAndShowsOnlyWithTwo() throws Exception {
        CameraActivity activity = open();
        // Camera 0, the back one, opens first.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.camera_switch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(((CameraLoader) field(activity, "mCamera")).isFront());
        activity.findViewById(R.id.camera_back).performClick();
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());

        // With only a back camera registered, a new activity hides the switch.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        assertEquals(View.GONE, open().findViewById(R.id.camera_switch).getVisibility());
    }

    @Test
    public void adsLoadOnlyWhereAWebViewCanOpen() {
        // Without the WebView system feature the banner is GONE; once the feature is set, a new
        // activity shows it.
        assertEquals(View.GONE, open().findViewById(R.id.ad_banner).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        assertEquals(View.VISIBLE, open().findViewById(R.id.ad_banner).getVisibility());
    }
}
