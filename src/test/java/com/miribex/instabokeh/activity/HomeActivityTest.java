/*
 * Robolectric tests that set up HomeActivity, then click its views or drive its lifecycle, and
 * check what it shows, which dialogs open and which intents it starts. Started intents are read
 * with `shadowOf(home).getNextStartedActivity()`, which removes each intent from the queue, so
 * each check sees only what the click just before it started. One test also covers the back key on
 * PkcActivity and TrActivity, which close, against HomeActivity, which stays open.
 */
package com.miribex.instabokeh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.miribex.instabokeh.R;
import com.miribex.lib.recommend.local.RecAppPacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.miribex.instabokeh.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void showsTheHomePictureAgainOnEveryStart() {
        // `setup()` takes the activity through create, start and resume, so the home picture is
        // already loaded when the image view is read.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ImageView showImage = controller.get().findViewById(R.id.showImage);
        // The first bitmap is kept so that after the restart the test can check it was recycled
        // and replaced.
        Bitmap first = shown(showImage);
        assertEquals(320, first.getWidth());
        // the action bar offers no menu item
        RoboMenu menu = new RoboMenu(controller.get());
        // `onCreateOptionsMenu` is called by hand on an empty RoboMenu; a size of zero afterwards
        // means it added no items.
        controller.get().onCreateOptionsMenu(menu);
        assertEquals(0, menu.size());

        // Stopping and starting again must recycle the old bitmap and load a new one.
        // `assertNotSame` checks that it is a different object, and `isRecycled()` being false
        // checks that the new one can still be drawn.
        controller.stop().start();
        assertTrue(first.isRecycled());
        assertNotSame(first, shown(showImage));
        assertFalse(shown(showImage).isRecycled());
    }

    @Test
    public void groupButtonsOpenTheCameraUntilTheRatePromptIsDue() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertOpensCamera(home, R.id.layer1, "sky");
        assertOpensCamera(home, R.id.layer2, "night");

        // the third entry is due a rate prompt, which takes the place of the camera
        home.findViewById(R.id.layer3).performClick();
        // Null means the click started no activity, because the prompt was shown in its place.
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work posted by the dialog button before the next click
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // answered: no more prompts
        assertOpensCamera(home, R.id.layer3, "magic");
        assertOpensCamera(home, R.id.layer4, "text");
    }

    /**
     * Clicks a group button and takes the next started intent. If the click started nothing,
     * `started` is null and the test fails on the line after.
     */
    private void assertOpensCamera(HomeActivity home, int button, String group) {
        home.findViewById(button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(group, started.getStringExtra("group"));
    }

    @Test
    public void rateFollowRecAndSettingsButtons() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        home.findViewById(R.id.rate).performClick();
        // The rate button opens a dialog, and its positive button leads to the store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link names the app's own package id.
        assertEquals("market://details?id=com.miribex.instabokeh", store.getDataString());

        home.findViewById(R.id.follow).performClick();
        Intent instagram = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals("www.instagram.com", instagram.getData().getHost());

        home.findViewById(R.id.rec).performClick();
        AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(card.isShowing());
        // The recommendation dialog lists four entries.
        assertEquals(4, card.getListView().getAdapter().getCount());

        home.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftMarkHidesOnceEveryRecommendedAppIsInstalled() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgGift_warn).getVisibility());

        // Every package that RecAppPacks lists for this app id is installed into Robolectric's
        // package manager, so all recommended apps count as installed.
        for (String packageName : RecAppPacks.getPackages("com.miribex.instabokeh")) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // The mark is checked on a fresh activity set up after the installs, not on the first one.
        home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.imgGift_warn).getVisibility());
    }

    @Test
    public void backClosesAnAdShellButNotHome() {
        // `onBackPressed` finishes the two ad screens, while HomeActivity stays open.
        PkcActivity pkc = Robolectric.setupActivity(PkcActivity.class);
        pkc.onBackPressed();
        assertTrue(pkc.isFinishing());

        TrActivity tr = Robolectric.setupActivity(TrActivity.class);
        tr.onBackPressed();
        assertTrue(tr.isFinishing());

        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }
}
