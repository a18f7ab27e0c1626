/*
 * Robolectric tests of the application's start-up and resources. The first test sets a memory
 * class on the shadow ActivityManager and runs the Application's onCreate again so the memory
 * flags are reread. It then checks the sizes SysConfig gives for each quality name. The second
 * test loads every drawable in R and fails on any that comes back null.
 */
package com.miribex.instabokeh;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.miribex.instabokeh.activity.SysConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void imageQualityFollowsTheMemoryClassTheApplicationRead() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // memory class, then the sizes for "high", "middle" and "lower"
        int[][] table = {{32, 720, 600, 480}, {64, 960, 800, 612}, {128, 1280, 960, 800}};
        // Each row runs onCreate again because the flags are read only there. The rows 32, 64 and
        // 128 land on low, neither, and large.
        for (int[] row : table) {
            shadowOf(activityManager).setMemoryClass(row[0]);
            app.onCreate();
            assertEquals(row[1], SysConfig.getImageQuality("high"));
            assertEquals(row[2], SysConfig.getImageQuality("middle"));
            assertEquals(row[3], SysConfig.getImageQuality("lower"));
            // The maximum quality equals the "high" size on every memory class.
            assertEquals(row[1], SysConfig.getmaxImageQuality());
        }
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (Field drawable : R.drawable.class.getFields()) {
            // The field name is the failure message, so it names the drawable that loaded as null.
            assertNotNull(drawable.getName(), RuntimeEnvironment.getApplication().getDrawable(drawable.getInt(null)));
        }
    }
}
