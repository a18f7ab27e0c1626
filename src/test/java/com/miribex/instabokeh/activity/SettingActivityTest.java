/*
 * Robolectric tests of SettingActivity's three picture sizes, 612, 960 and 1280. For a given size,
 * `assertChecked` checks that only that checkbox is ticked and that only its label is blue. Each
 * test also compares the size with what `SettingActivity.getImageQuality()` returns. The tests
 * cover the default of 960 when nothing is stored, a tap on a size, a repeated tap on the ticked
 * box, and a size kept when the screen is opened again.
 */
package com.miribex.instabokeh.activity;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miribex.instabokeh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The label colour of the picked size. The labels of sizes not picked use GREY.
     */
    private static final int BLUE = Color.rgb(74, 159, 209);
    private static final int GREY = Color.rgb(138, 136, 134);

    @Test
    public void opensWith960WhenNothingIsStored() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertChecked(setting, 960);
        assertEquals(960, SettingActivity.getImageQuality());
        // The version label reads `V1.0`.
        assertEquals("V1.0", ((TextView) setting.findViewById(R.id.tx_version)).getText().toString());

        setting.findViewById(R.id.imgOnBack).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aPickedSizeIsStoredAndShownAgain() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.cb_1280).performClick();
        assertChecked(setting, 1280);
        assertEquals(1280, SettingActivity.getImageQuality());

        // tapping the checked box keeps it checked
        setting.findViewById(R.id.cb_1280).performClick();
        assertChecked(setting, 1280);

        setting.findViewById(R.id.cb_612).performClick();
        // Finishing the screen and setting up a new one must show the stored 612 and return it
        // from `getImageQuality`.
        setting.finish();
        assertChecked(Robolectric.setupActivity(SettingActivity.class), 612);
        assertEquals(612, SettingActivity.getImageQuality());
    }

    private void assertChecked(SettingActivity setting, int size) {
        // Each row holds a size, its checkbox id and its label id. Exactly one row matches `size`.
        int[][] boxes = {{612, R.id.cb_612, R.id.txt_612}, {960, R.id.cb_960, R.id.txt_960}, {1280, R.id.cb_1280, R.id.txt_1280}};
        for (int[] box : boxes) {
            boolean picked = box[0] == size;
            assertEquals(picked, ((CheckBox) setting.findViewById(box[1])).isChecked());
            assertEquals(picked ? BLUE : GREY, ((TextView) setting.findViewById(box[2])).getCurrentTextColor());
        }
    }
}
