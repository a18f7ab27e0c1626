/*
 * Robolectric tests of ShareActivity, opened on a saved picture. One test checks that the activity
 * shows the picture, shares it through a chooser that wraps a SEND intent, and finishes on Back.
 * The other checks the list of recommended apps, where an app that is not installed offers a store
 * page and an installed one is launched directly. Both tests go through open(), which passes the
 * picture's uri as the "uri" string extra.
 */
package com.miribex.instabokeh.share;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miribex.instabokeh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.miribex.instabokeh.TestSupport.GREEN;
import static com.miribex.instabokeh.TestSupport.assertColour;
import static com.miribex.instabokeh.TestSupport.blocks;
import static com.miribex.instabokeh.TestSupport.save;
import static com.miribex.instabokeh.TestSupport.shown;
import static com.miribex.instabokeh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static ShareActivity open(Uri picture) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the test looks them up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("uri", picture.toString());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheSavedPictureSharesItAndGoesBack() throws Exception {
        Uri picture = save(blocks(60, 40, GREEN), "saved");
        final ShareActivity activity = open(picture);
        assertNull(activity.getActionBar());
        final ImageView imgShow = activity.findViewById(R.id.imgShow);
        // The picture loads asynchronously, so this polls. Pixel (30, 20) is the centre of the
        // 60x40 picture, and it must be green within 1.
        waitFor(() -> imgShow.getDrawable() != null);
        assertColour(GREEN, shown(imgShow).getPixel(30, 20), 1);

        activity.findViewById(R.id.btShare).performClick();
        // The shadow records started activities instead of launching them, so the chooser intent
        // can be read back here.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The SEND intent carries the very uri the activity was opened with, as its stream.
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.btBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsTheOtherAppsNotInstalledFirstAndOpensThem() throws Exception {
        // Only this one of the recommended apps is installed in the shadow package manager, so the
        // list shows both states.
        PackageInfo blendPic = new PackageInfo();
        blendPic.packageName = "com.miribex.instablend";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(blendPic);
        ShareActivity activity = open(save(blocks(8, 8, GREEN), "saved"));

        ListView list = activity.findViewById(R.id.listRecommend);
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());
        String[] install = new String[4];
        for (int i = 0; i < 4; i++) {
            View item = adapter.getView(i, null, list);
            install[i] = ((TextView) item.findViewById(R.id.txt_install)).getText().toString();
            assertNotNull(((ImageView) item.findViewById(R.id.image_icon)).getDrawable());
            assertNotNull(((ImageView) item.findViewById(R.id.image_main)).getDrawable());
        }
        // Item 0 is not installed and offers Install. The installed app sits at index 3, the last,
        // and offers Open.
        assertEquals("Install", install[0]);
        assertEquals("Open", install[3]);
        assertEquals(activity.getString(R.string.recommend_lidow),
                ((TextView) adapter.getView(0, null, list).findViewById(R.id.txt_desc)).getText().toString());

        // asked again, the manager lists each app once
        ShareRecommendManager manager = new ShareRecommendManager(activity);
        // The second call still gives 4, so asking again does not add the apps twice.
        manager.getData();
        assertEquals(4, manager.getData().size());

        // Clicking an app that is not installed opens its store details page by a market: uri.
        list.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.miribex.PhotoFeeling", shadowOf(activity).getNextStartedActivity().getDataString());
        // Clicking the installed app at position 3 starts its home activity by class name.
        list.performItemClick(null, 3, 3);
        assertEquals("com.miribex.instablend.activity.HomeActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
