/*
 * Robolectric tests of the light pickers: a layer bar fed by a LightManager, a group bar that
 * opens a layer bar in its pager, loading of asset lights and of online lights through a local
 * material server, and the opacity bar's listener events. Both layerBar and groupBar hand each
 * clicked resource to the shared picked list, in click order, which the tests then read. The
 * online test starts a server and points the JDK's HTTP proxy properties at it, and tearDown
 * undoes both.
 */
package com.miribex.instabokeh.resource.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.miribex.instabokeh.R;
import com.miribex.instabokeh.activity.part.Bar_BMenu_EditOpacity;
import com.miribex.instabokeh.activity.part.Bar_BMenu_Layer;
import com.miribex.instabokeh.activity.part.Bar_BMenu_LayerGroup;
import com.miribex.instabokeh.activity.part.OnEditOpacityChangedListener;
import com.miribex.instabokeh.resource.LightRes;
import com.miribex.lib.resource.WBImageRes;
import com.miribex.lib.resource.WBRes;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import materialserver.MaterialServer;

import static com.miribex.instabokeh.TestSupport.RED;
import static com.miribex.instabokeh.TestSupport.assertColour;
import static com.miribex.instabokeh.TestSupport.blocks;
import static com.miribex.instabokeh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LightsTest {
    /**
     * The background the bar gives the item that was clicked last, as read back by background().
     */
    private static final int PICKED = Color.rgb(33, 150, 243);
    /**
     * The background an online item gets when its download fails; the online test polls for it.
     */
    private static final int FAILED = Color.rgb(211, 47, 47);

    /**
     * JUnit builds a new instance for each test method, so each test gets its own bare Activity as
     * the context for bars and image loading.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<WBRes> picked = new ArrayList<>();
    /**
     * Set only by the online test; when that test stops the server mid-way it also sets this back
     * to null.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // The null check covers tests that never start a server, and the case where the online
        // test has already stopped it.
        if (server != null) {
            server.stop(0);
        }
        // System properties outlive the test, so leaving the proxy set would route later HTTP
        // requests to a server that is gone.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * A layer bar listing the manager's lights. A click adds the light to picked, and cancel is
     * ignored.
     */
    private Bar_BMenu_Layer layerBar(LightManager manager) {
        Bar_BMenu_Layer bar = new Bar_BMenu_Layer(activity, null);
        bar.setListAdapter(manager);
        bar.setOnLightItemsClickedListener(new Bar_BMenu_Layer.OnLightItemsClickedListener() {
            @Override
            public void onLightItemClicked(WBRes res) {
                picked.add(res);
            }

            @Override
            public void onLightBarCancel() {
            }
        });
        return bar;
    }

    /** The row of items of a bar's list. */
    private static ViewGroup items(View bar) {
        // The first child of the bar's item list is taken as the row, with one view per item, so
        // child i is item i.
        return (ViewGroup) ((ViewGroup) bar.findViewById(R.id.itemList)).getChildAt(0);
    }

    private static int background(View item) {
        // No background counts as transparent. Any other background must be a ColorDrawable, or
        // the cast fails.
        return item.getBackground() == null ? Color.TRANSPARENT : ((ColorDrawable) item.getBackground()).getColor();
    }

    @Test
    public void layerBarShowsTheLightsAndHandsOnThePickedOne() {
        ViewGroup items = items(layerBar(new LightManager("night")));
        // The night group gives 26 items, and each ImageView must hold a drawable, so every icon
        // loaded.
        assertEquals(26, items.getChildCount());
        for (int i = 0; i < items.getChildCount(); i++) {
            assertNotNull(((ImageView) items.getChildAt(i)).getDrawable());
        }

        // Clicking index 6, the seventh item, hands out night.M07, so the names count from 1 where
        // the indexes count from 0. Only that item turns PICKED; item 0 stays transparent.
        items.getChildAt(6).performClick();
        assertEquals("night.M07", picked.get(0).getName());
        assertEquals(PICKED, background(items.getChildAt(6)));
        assertEquals(Color.TRANSPARENT, background(items.getChildAt(0)));
    }

    @Test
    public void everyAssetLightOfEveryGroupLoadsItsImage() {
        for (String group : new String[]{"sky", "night", "magic", "text", "spot", "bright", "neno", "m1"}) {
            LightManager manager = new LightManager(group);
            for (int i = 0; i < manager.getCount(); i++) {
                // Online lights need the server and are covered by the next test.
                if (manager.getRes(i).getImageType() == WBRes.LocationType.ONLINE) {
                    continue;
                }
                // This is a one-element array so the anonymous listener can set it. The assert
                // right after the call expects the listener to have run before getImageBitmap
                // returned.
                final Bitmap[] image = new Bitmap[1];
                manager.getRes(i).getImageBitmap(activity, new WBImageRes.OnResImageLoadListener() {
                    @Override
                    public void onImageLoadFinish(Bitmap bitmap) {
                        image[0] = bitmap;
                    }

                    @Override
                    public void onImageLoadFaile() {
                    }
                });
                // The light's name is the failure message, so a light that fails to load names
                // itself.
                assertNotNull(manager.getRes(i).getName(), image[0]);
            }
        }
    }

    @Test
    public void onlineLightsOfM1AndJh01AreFetchedFromTheMaterialServer() throws Exception {
        // Writes a 64x64 red JPEG for each name into a new temp folder, which the server then
        // serves.
        File folder = Files.createTempDirectory("material").toFile();
        for (String name : new String[]{"bokeh_013", "jh01.b07"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".jpg"))) {
                blocks(64, 64, RED).compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        // Port 0 lets the system pick a free port, and the real port is read back from the server
        // address for the proxy property.
        server = MaterialServer.start(0, folder);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        // m1 (the fifth group) and jh01 (the sixth): bokeh_013 and jh01.b07 are second in them
        for (int group : new int[]{4, 5}) {
            // Cleared each round so that index 0 is this group's pick; after the loop it holds the
            // jh01 light.
            picked.clear();
            final ViewGroup items = items(groupBar(group));
            items.getChildAt(1).performClick();
            // Straight after the click, before the download ends, the item is dimmed to 0.4; it is
            // back to 1 once the light is handed out.
            assertEquals(0.4f, items.getChildAt(1).getAlpha(), 0.01f);
            // The listener runs only after the download, so this polls until picked fills.
            waitFor(() -> !picked.isEmpty());
            LightRes online = (LightRes) picked.get(0);
            assertEquals(WBRes.LocationType.ONLINE, online.getImageType());
            assertEquals(1f, items.getChildAt(1).getAlpha(), 0.01f);
            // The downloaded image is now local. It loads into the array, and its centre must be
            // red within 8, which allows for JPEG loss.
            assertTrue(online.isImageResInLocal(activity));
            final Bitmap[] image = new Bitmap[1];
            online.getImageBitmap(activity, new WBImageRes.OnResImageLoadListener() {
                @Override
                public void onImageLoadFinish(Bitmap bitmap) {
                    image[0] = bitmap;
                }

                @Override
                public void onImageLoadFaile() {
                }
            });
            assertColour(RED, image[0].getPixel(32, 32), 8);
        }
        assertEquals("jh01.b07", picked.get(0).getName());

        // the server has no such light
        final ViewGroup items = items(groupBar(4));
        items.getChildAt(2).performClick();
        waitFor(() -> background(items.getChildAt(2)) == FAILED);
        // the server is down
        server.stop(0);
        server = null;
        // The server is stopped, so item 3 fails too. A size of 1 shows that neither failure
        // handed out a resource; the one entry is the jh01 pick.
        items.getChildAt(3).performClick();
        waitFor(() -> background(items.getChildAt(3)) == FAILED);
        assertEquals(1, picked.size());
    }

    /** A new group bar with the group at pos opened: the light bar over its pager. */
    private Bar_BMenu_Layer groupBar(int pos) {
        // Each call builds a new group bar, whose listener also adds to picked. It checks that
        // there are 8 groups and that the icon at pos has loaded, then clicks the group. It
        // returns the first child of layout_pager, and the cast fails unless that child is a layer
        // bar.
        Bar_BMenu_LayerGroup group = new Bar_BMenu_LayerGroup(activity, null);
        group.setOnLightGroupItemClickedListener(new Bar_BMenu_LayerGroup.OnLightGroupItemClickedListener() {
            @Override
            public void onLightItemClicked(WBRes res) {
                picked.add(res);
            }
        });
        ViewGroup groups = items(group);
        assertEquals(8, groups.getChildCount());
        assertNotNull(((ImageView) groups.getChildAt(pos)).getDrawable());
        groups.getChildAt(pos).performClick();
        return (Bar_BMenu_Layer) ((FrameLayout) group.findViewById(R.id.layout_pager)).getChildAt(0);
    }

    @Test
    public void eachGroupOfTheGroupBarOpensItsLights() {
        // sky, spot, bright, neno, m1, jh01, jh02, jh03
        int[] counts = {6, 31, 6, 6, 9, 33, 18, 6};
        // The counts follow the same order as the names above, one per group position.
        for (int pos = 0; pos < 8; pos++) {
            ViewGroup items = items(groupBar(pos));
            assertEquals(counts[pos], items.getChildCount());
            for (int i = 0; i < items.getChildCount(); i++) {
                assertNotNull(((ImageView) items.getChildAt(i)).getDrawable());
            }
        }

        // Each groupBar call builds a fresh bar, so these two clicks come from different bars but
        // land in the same picked list: item 1 of sky, then item 2 of spot.
        items(groupBar(0)).getChildAt(1).performClick();
        items(groupBar(1)).getChildAt(2).performClick();
        assertEquals("sky.S02", picked.get(0).getName());
        assertEquals("newbokeh.spot.spot_021", picked.get(1).getName());

        // Back closes the open lights, and another group then opens its own
        Bar_BMenu_LayerGroup group = new Bar_BMenu_LayerGroup(activity, null);
        // Back after opening group 0 must be consumed. Opening group 1 then leaves exactly one
        // child in the pager, with spot's 31 lights, so the old layer bar was removed rather than
        // stacked.
        items(group).getChildAt(0).performClick();
        assertTrue(group.onMyKeyDown(KeyEvent.KEYCODE_BACK, null));
        items(group).getChildAt(1).performClick();
        FrameLayout pager = group.findViewById(R.id.layout_pager);
        assertEquals(1, pager.getChildCount());
        assertEquals(31, items(pager.getChildAt(0)).getChildCount());
    }

    @Test
    public void editOpacityBarReportsOpacityOverItsRangeAndTheTransforms() {
        Bar_BMenu_EditOpacity bar = new Bar_BMenu_EditOpacity(activity, null);
        final List<String> events = new ArrayList<>();
        bar.setOnTransChangeListener(new OnEditOpacityChangedListener() {
            @Override
            public void linearChanged(int value) {
                events.add("alpha " + value);
            }

            @Override
            public void onHueChanged(int value) {
                events.add("hue " + value);
            }

            @Override
            public void onRotateLeft90() {
                events.add("left");
            }

            @Override
            public void onRotateRight90() {
                events.add("right");
            }

            @Override
            public void onFlipVtz() {
                events.add("vertical");
            }

            @Override
            public void onFlipHrz() {
                events.add("horizontal");
            }
        });
        SeekBar slider = bar.findViewById(R.id.trans_bar);
        // On the bar's starting range, progress 50 reports alpha 127, which is half of 255 rounded
        // down.
        slider.setProgress(50);
        // By the expected events, setTransparent(value, low, high) moves the slider to value
        // within a new range. 255 within 80..255 reports 255. Progress 0 afterwards reports the
        // low end, 80.
        bar.setTransparent(255, 80, 255);
        slider.setProgress(0);
        bar.setTransparent(220, 0, 255);
        SeekBar hue = bar.findViewById(R.id.hue_trans_bar);
        // A SeekBar reports only a change of progress, so the expected "hue 0" needs the hue bar
        // to start above 0.
        hue.setProgress(0);
        hue.setProgress(90);
        hue.setProgress(180);
        // Each button fires its own listener method once, in click order: horizontal flip,
        // vertical flip, rotate left, rotate right.
        bar.findViewById(R.id.img_flip_hrz).performClick();
        bar.findViewById(R.id.img_flip_vtz).performClick();
        bar.findViewById(R.id.img_rota_left).performClick();
        bar.findViewById(R.id.img_rota_right).performClick();
        // setTransparent maps through its new range: 220 in 0..255 is 86, and 86 gives 219
        assertEquals(Arrays.asList("alpha 127", "alpha 255", "alpha 80", "alpha 219", "hue 0", "hue 90", "hue 180",
                "horizontal", "vertical", "left", "right"), events);
    }
}
