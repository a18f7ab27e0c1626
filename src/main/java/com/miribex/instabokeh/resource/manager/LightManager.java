/*
 * Builds the list of LightRes blend layers for one group, chosen by the string given to the
 * constructor, and serves it through the WBManager lookups by position or by name. The constructor
 * fills the list directly for four group ids. For any other id it builds a full catalogue with
 * withLightListData and keeps only the entries whose group tag matches, via
 * withGroupLightListData. Every shown entry is made by the nine-argument initAssetItem, which
 * fixes the name, group, icon and image paths, blend mode and alpha bounds. Nothing in this class
 * adds to or removes from the list after the constructor, so getCount and both getRes methods
 * always see the same contents.
 */
package com.miribex.instabokeh.resource.manager;

import com.miribex.instabokeh.resource.LightRes;
import com.miribex.instabokeh.resource.LightRes.LightMode;
import com.miribex.lib.resource.WBRes;
import com.miribex.lib.resource.WBRes.LocationType;
import com.miribex.lib.resource.manager.WBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds exactly one group's entries. To show another group, create a new manager
 * with that group id.
 */
public class LightManager implements WBManager {

    /**
     * This field is package-private and not final. It is filled once in the constructor and then
     * read directly by getCount and both getRes methods. The builder methods take a list
     * parameter, so the same code can fill either this field or the temporary list in
     * withLightListData.
     */
    List<LightRes> resList = new ArrayList<LightRes>();

    /**
     * strID must not be null, because equals is called on it. "sky", "magic", "night" and "text"
     * fill the list themselves; any other group, such as spot, bright, neno, m1 and jh01 to jh03,
     * takes its lights from withGroupLightListData, and an unknown one leaves it empty. The checks
     * are separate ifs, but the literals differ, so at most one group is added.
     */
    public LightManager(String strID) {
        if (strID.equals("sky")) {
            addSkyData(resList);
        }
        if (strID.equals("magic")) {
            addMagicData(resList);
        }
        if (strID.equals("night")) {
            addNightData(resList);
        }
        if (strID.equals("text")) {
            addTextData(resList);
        }
        // The four builders above each add at least one entry (sky 6, magic 19, night 26, text
        // 15), so an empty list here means no literal matched. An unknown id then yields an empty
        // list and getCount returns 0.
        if (resList.isEmpty()) {
            resList.addAll(withGroupLightListData(strID));
        }
    }

    @Override
    public int getCount() {
        // Valid positions for getRes(int) run from 0 to this value minus one. A manager built with
        // an unknown id reports 0.
        return resList.size();
    }

    @Override
    public LightRes getRes(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a negative position or one at or past
        // getCount(). The same LightRes instance comes back on every call, so changes a caller
        // makes to it are seen by later lookups.
        return resList.get(position);
    }

    @Override
    public WBRes getRes(String filename) {
        // Stays null when no entry matches, so callers must check for null. The declared type is
        // WBRes even though every element is a LightRes.
        WBRes res = null;
        // This is a linear scan in list order. If two entries shared a name, the earlier one would
        // win because of the break.
        for (int index = 0; index < resList.size(); index++) {
            WBRes tmp = resList.get(index);
            // String.compareTo returns 0 only for identical text, so the match is exact and
            // case-sensitive. For example, in a "sky" manager "sky.S03" finds the third entry,
            // while "sky.s03" returns null. A null filename makes compareTo throw once the list
            // has at least one entry; with an empty list the loop never runs and null is returned.
            if (tmp.getName().compareTo(filename) == 0) {
                res = tmp;
                break;
            }
        }
        return res;
    }

    @Override
    public boolean isRes(String filename) {
        return false;
    }

    /**
     * Both icon and image are marked ASSERT. This overload sets no alpha bounds and no group, so
     * those keep whatever LightRes starts with.
     */
    protected LightRes initAssetItem(String name, String icon, String image, LightMode mode) {
        LightRes item = new LightRes();
        item.setName(name);
        item.setIconFileName(icon);
        item.setIconType(LocationType.ASSERT);
        item.setImageFileName(image);
        item.setImageType(LocationType.ASSERT);
        item.setLightMode(mode);

        return item;
    }

    /**
     * Like the four-argument form but with alpha bounds; the group is still left unset here.
     */
    protected LightRes initAssetItem(String name, String icon, String image, LightMode mode, int defaultAlpha, int minAlpha, int maxAlpha) {
        LightRes item = new LightRes();
        item.setName(name);
        item.setIconFileName(icon);
        item.setIconType(LocationType.ASSERT);
        item.setDefaultAlpha(defaultAlpha);
        item.setMinAlpha(minAlpha);
        item.setMaxAlpha(maxAlpha);
        item.setImageFileName(image);
        item.setImageType(LocationType.ASSERT);
        item.setLightMode(mode);

        return item;
    }

    /**
     * The one form the builders below call. In every shown call the default alpha lies between the
     * minimum and maximum, and the maximum is 255.
     */
    protected LightRes initAssetItem(String name, String group, String icon, String image, LocationType locationType, LightMode mode, int defaultAlpha, int minAlpha, int maxAlpha) {
        LightRes item = new LightRes();
        item.setName(name);
        item.setIconFileName(icon);
        // The icon type is fixed no matter which locationType is passed, so that argument only
        // changes the image's location type.
        item.setIconType(LocationType.ASSERT);
        item.setDefaultAlpha(defaultAlpha);
        item.setMinAlpha(minAlpha);
        item.setMaxAlpha(maxAlpha);
        item.setImageFileName(image);
        item.setImageType(locationType);
        item.setLightMode(mode);
        // This group tag is the value withGroupLightListData compares against the constructor's
        // id.
        item.setGroup(group);

        return item;
    }

    private List<LightRes> withGroupLightListData(String group) {
        // A new list per call. The constructor copies its contents into the field with addAll.
        List<LightRes> resultList = new ArrayList<LightRes>();
        // The full list is rebuilt on every call, so each call creates fresh LightRes objects and
        // two calls never share instances. Only groups added in withLightListData can match, so
        // "magic", "night" and "text" give an empty list here.
        List<LightRes> allList = withLightListData();
        for (int index = 0; index < allList.size(); index++) {
            LightRes item = allList.get(index);
            // A null group matches nothing and gives an empty list. The comparison is exact and
            // case-sensitive, so "Spot" would not select the "spot" entries. Entries whose group
            // is null are skipped rather than compared.
            if (null != group && null != item.getGroup() && group.compareTo(item.getGroup()) == 0) {
                resultList.add(item);
            }
        }
        // Clearing drops only the temporary list's references. The matched LightRes objects live
        // on in resultList in their original order, for example the 6 "bright" entries in the
        // order addBrightListData adds them.
        allList.clear();
        return resultList;
    }

    private List<LightRes> withLightListData() {
        // This local list shadows the field, so the builders called here write only into the
        // temporary catalogue and never into the manager's own list.
        List<LightRes> resList = new ArrayList<LightRes>();
        // The catalogue holds 115 entries: sky 6, spot 31, bright 6, neno 6, m1 9, jh01 33, jh02
        // 18, jh03 6. The constructor fills "sky" itself before the fallback, and this method is
        // only reached from that fallback, so the sky entries built here are never selected.
        addSkyData(resList);
        addSpotListData(resList);
        addBrightListData(resList);
        addNeonData(resList);
        addM1Data(resList);
        addJh01ListData(resList);
        addJh02ListData(resList);
        addJh03ListData(resList);
        return resList;
    }

    private void addSkyData(List<LightRes> resList) {
        // Six entries, ids 1 to 6. The fixed "0" before the id only holds for single-digit ids.
        for (int id = 1; id < 7; id++) {
            // For example, id 3 gives name "sky.S03", icon "sky/S03_icon.png" and image
            // "sky/S03.png", with MULTIPLY, default alpha 220 and bounds 0 to 255.
            resList.add(initAssetItem("sky.S0" + id, "sky", "sky/S0" + id + "_icon.png", "sky/S0" + id + ".png", LocationType.ASSERT, LightMode.MULTIPLY, 220, 0, 255));
        }
    }

    private void addNightData(List<LightRes> resList) {
        // Ids 1 to 26. The branches below cover disjoint ranges that together cover every id, so
        // exactly 26 entries are added, night.M01 to night.M26, in id order.
        for (int id = 1; id < 27; id++) {
            // Ids under 10 need the "0" pad to form names like "night.M05", which is why the
            // branches split between 9 and 10.
            if (id < 7) {
                resList.add(initAssetItem("night.M0" + id, "night", "night/M0" + id + "_icon.png", "night/M0" + id + ".png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
            if (id == 7) {
                // M07 is the only night entry that uses BLEND_SOFT_LIGHT; every other one uses
                // SCREEN.
                resList.add(initAssetItem("night.M07", "night", "night/M07_icon.png", "night/M07.png", LocationType.ASSERT, LightMode.BLEND_SOFT_LIGHT, 180, 80, 255));
            }
            if (id == 8) {
                resList.add(initAssetItem("night.M08", "night", "night/M08_icon.png", "night/M08.png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
            if (id == 9) {
                resList.add(initAssetItem("night.M09", "night", "night/M09_icon.png", "night/M09.png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
            // Covers ids 10 to 16, which need no pad; for example id 12 gives "night.M12" and
            // "night/M12.png".
            if (id > 9 && id < 17) {
                resList.add(initAssetItem("night.M" + id, "night", "night/M" + id + "_icon.png", "night/M" + id + ".png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
            if (id == 17) {
                resList.add(initAssetItem("night.M17", "night", "night/M17_icon.png", "night/M17.png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
            if (id == 18) {
                resList.add(initAssetItem("night.M18", "night", "night/M18_icon.png", "night/M18.png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
            // Covers ids 19 to 26 with the same unpadded form, such as "night.M26".
            if (id > 18 && id < 27) {
                resList.add(initAssetItem("night.M" + id, "night", "night/M" + id + "_icon.png", "night/M" + id + ".png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
        }

    }


    private void addMagicData(List<LightRes> resList) {
        // Runs ids 1 to 20. With 11 skipped, 19 entries are added.
        for (int id = 1; id < 21; id++) {
            // Skipping 11 means D10 is followed directly by D12, so every later entry sits one
            // position lower than its number would suggest: D12 is at position 10.
            if (id == 11) {
                continue;
            }
            if (id < 7) {
                resList.add(initAssetItem("magic.D0" + id, "magic", "magic/D0" + id + "_icon.png", "magic/D0" + id + ".png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
            if (id == 7) {
                // D07 is the only magic entry using MULTIPLY.
                resList.add(initAssetItem("magic.D07", "magic", "magic/D07_icon.png", "magic/D07.png", LocationType.ASSERT, LightMode.MULTIPLY, 180, 80, 255));
            }
            if (id == 8) {
                resList.add(initAssetItem("magic.D08", "magic", "magic/D08_icon.png", "magic/D08.png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
            if (id == 9) {
                resList.add(initAssetItem("magic.D09", "magic", "magic/D09_icon.png", "magic/D09.png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
            // With 11 already skipped, this range yields D10, D12, D13, D14 and D15.
            if (id > 9 && id < 16) {
                resList.add(initAssetItem("magic.D" + id, "magic", "magic/D" + id + "_icon.png", "magic/D" + id + ".png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
            if (id == 16) {
                // D16 uses BLEND_SOFT_LIGHT, and D17 and D18 below use OVERLAY; all the others use
                // SCREEN.
                resList.add(initAssetItem("magic.D16", "magic", "magic/D16_icon.png", "magic/D16.png", LocationType.ASSERT, LightMode.BLEND_SOFT_LIGHT, 180, 80, 255));
            }
            if (id == 17) {
                resList.add(initAssetItem("magic.D17", "magic", "magic/D17_icon.png", "magic/D17.png", LocationType.ASSERT, LightMode.OVERLAY, 180, 80, 255));
            }
            if (id == 18) {
                resList.add(initAssetItem("magic.D18", "magic", "magic/D18_icon.png", "magic/D18.png", LocationType.ASSERT, LightMode.OVERLAY, 180, 80, 255));
            }
            // The loop stops at 20, so only D19 and D20 come from this branch.
            if (id > 18 && id < 27) {
                resList.add(initAssetItem("magic.D" + id, "magic", "magic/D" + id + "_icon.png", "magic/D" + id + ".png", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
            }
        }
    }

    private void addTextData(List<LightRes> resList) {
        // Fifteen entries, text.T01 to text.T15, all OVERLAY with default alpha 220 and bounds 0
        // to 255.
        for (int id = 1; id < 16; id++) {
            // The if/else adds the "0" pad for ids 1 to 9 only, so id 10 gives "text.T10", not
            // "text.T010".
            if (id < 10) {
                resList.add(initAssetItem("text.T0" + id, "text", "text/T0" + id + "_icon.png", "text/T0" + id + ".png", LocationType.ASSERT, LightMode.OVERLAY, 220, 0, 255));
            } else {
                resList.add(initAssetItem("text.T" + id, "text", "text/T" + id + "_icon.png", "text/T" + id + ".png", LocationType.ASSERT, LightMode.OVERLAY, 220, 0, 255));

            }
        }
    }

    private void addM1Data(List<LightRes> resList) {
        // The first m1 entry is the only one with an ASSERT image. It also has the widest alpha
        // range here, from 0 to 255 with a default of 220.
        resList.add(initAssetItem("light_w_color_01", "m1", "newbokeh/m1/12_120.jpg", "newbokeh/m1/12_960.jpg", LocationType.ASSERT, LightMode.MULTIPLY, 220, 0, 255));

        // The m1 names carry no group prefix, so getRes(String) must be called with exact strings
        // such as "bokeh_013" or "bk1.18".
        resList.add(initAssetItem("bokeh_013", "m1", "newbokeh/m1/13_120.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        // The default alpha is 255 with a minimum of 160, so this layer's alpha can only move
        // between 160 and 255.
        resList.add(initAssetItem("bokeh_014", "m1", "newbokeh/m1/14_120.jpg", "", LocationType.ONLINE, LightMode.MULTIPLY, 255, 160, 255));
        resList.add(initAssetItem("bokeh_016", "m1", "newbokeh/m1/16_120.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 255, 80, 255));
        resList.add(initAssetItem("bokeh_019", "m1", "newbokeh/m1/19_120.jpg", "", LocationType.ONLINE, LightMode.MULTIPLY, 180, 80, 255));
        resList.add(initAssetItem("bk1.18", "m1", "newbokeh/m1/18.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        // The only entry in this class using BLEND_HARD_LIGHT, with a low minimum alpha of 15.
        resList.add(initAssetItem("bokeh_022", "m1", "newbokeh/m1/22_120.jpg", "", LocationType.ONLINE, LightMode.BLEND_HARD_LIGHT, 180, 15, 255));
        resList.add(initAssetItem("bk1.19", "m1", "newbokeh/m1/19.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("bk1.05", "m1", "newbokeh/m1/05.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
    }

    private void addNeonData(List<LightRes> resList) {
        // The group tag is "neno" while the paths use "neon", so the constructor must be given
        // "neno" to select these six entries; "neon" returns an empty list.
        resList.add(initAssetItem("bokeh2_0022", "neno", "newbokeh/neon/bokeh2_0022_icon.jpg", "newbokeh/neon/bokeh2_0022_image.jpg", LocationType.ASSERT, LightMode.SCREEN, 220, 15, 255));
        resList.add(initAssetItem("bokeh2_0003", "neno", "newbokeh/neon/bokeh2_0003_icon.jpg", "newbokeh/neon/bokeh2_0003_image.jpg", LocationType.ASSERT, LightMode.SCREEN, 180, 15, 255));
        resList.add(initAssetItem("w_neon_2", "neno", "newbokeh/neon/w_icon_52.png", "newbokeh/neon/w_52.jpg", LocationType.ASSERT, LightMode.SCREEN, 220, 15, 255));
        resList.add(initAssetItem("w_neon_1", "neno", "newbokeh/neon/w_icon_1.png", "newbokeh/neon/w_1.jpg", LocationType.ASSERT, LightMode.SCREEN, 220, 15, 255));
        // The last two neno entries use an ONLINE image location; the first four use ASSERT.
        resList.add(initAssetItem("newbokeh.neon.neon_002", "neno", "newbokeh/neon/neon_002_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.neon.neon_030", "neno", "newbokeh/neon/neon_030_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 220, 15, 255));

    }

    private void addBrightListData(List<LightRes> resList) {
        // The four ASSERT entries come first, so positions 0 to 3 of a "bright" manager have
        // ASSERT images and positions 4 and 5 use ONLINE.
        resList.add(initAssetItem("bokeh_002", "bright", "newbokeh/bright/2_120.jpg", "newbokeh/bright/2_960.jpg", LocationType.ASSERT, LightMode.SCREEN, 255, 150, 255));
        resList.add(initAssetItem("bokeh_004", "bright", "newbokeh/bright/4_120.jpg", "newbokeh/bright/4_960.jpg", LocationType.ASSERT, LightMode.SCREEN, 200, 120, 255));
        resList.add(initAssetItem("flare_004", "bright", "newbokeh/bright/icon_flare_004.png", "newbokeh/bright/flare_004.jpg", LocationType.ASSERT, LightMode.SCREEN, 220, 120, 255));
        resList.add(initAssetItem("flare_007", "bright", "newbokeh/bright/icon_flare_007.png", "newbokeh/bright/flare_007.jpg", LocationType.ASSERT, LightMode.SCREEN, 220, 120, 255));
        resList.add(initAssetItem("newbokeh.bright.bright_009", "bright", "newbokeh/bright/bright_009_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.bright.bright_020", "bright", "newbokeh/bright/bright_020_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 220, 120, 255));
    }

    private void addSpotListData(List<LightRes> resList) {
        // Thirty-one spot entries. These four ASSERT ones occupy positions 0 to 3, and the 27
        // ONLINE ones follow.
        resList.add(initAssetItem("newbokeh.spot.spot_001", "spot", "newbokeh/spot/spot_001_icon.jpg", "newbokeh/spot/spot_001_image.jpg", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_008", "spot", "newbokeh/spot/spot_008_icon.jpg", "newbokeh/spot/spot_008_image.jpg", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_021", "spot", "newbokeh/spot/spot_021_icon.jpg", "newbokeh/spot/spot_021_image.jpg", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_a24", "spot", "newbokeh/spot/spot_a24_icon.jpg", "newbokeh/spot/spot_a24_image.jpg", LocationType.ASSERT, LightMode.SCREEN, 180, 80, 255));

        // The ONLINE spot entries appear in the order listed, not in name order: spot_007 is
        // position 4, and spot_003 comes later.
        resList.add(initAssetItem("newbokeh.spot.spot_007", "spot", "newbokeh/spot/spot_007_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_010", "spot", "newbokeh/spot/spot_010_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_011", "spot", "newbokeh/spot/spot_011_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 220, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_006", "spot", "newbokeh/spot/spot_006_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 220, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_015", "spot", "newbokeh/spot/spot_015_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 220, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_017", "spot", "newbokeh/spot/spot_017_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_003", "spot", "newbokeh/spot/spot_003_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_004", "spot", "newbokeh/spot/spot_004_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_a07", "spot", "newbokeh/spot/spot_a07_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 200, 80, 255));
        // The highest default in the spot group: 255, with the minimum raised to 150.
        resList.add(initAssetItem("newbokeh.spot.spot_a01", "spot", "newbokeh/spot/spot_a01_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 255, 150, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_016", "spot", "newbokeh/spot/spot_016_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 220, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_012", "spot", "newbokeh/spot/spot_012_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 200, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_013", "spot", "newbokeh/spot/spot_013_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 200, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_014", "spot", "newbokeh/spot/spot_014_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_a10", "spot", "newbokeh/spot/spot_a10_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 200, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_020", "spot", "newbokeh/spot/spot_020_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        // spot_a11, a15 and a17 use the lowest spot default alpha of 170.
        resList.add(initAssetItem("newbokeh.spot.spot_a11", "spot", "newbokeh/spot/spot_a11_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 170, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_a15", "spot", "newbokeh/spot/spot_a15_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 170, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_a17", "spot", "newbokeh/spot/spot_a17_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 170, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_a18", "spot", "newbokeh/spot/spot_a18_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_a20", "spot", "newbokeh/spot/spot_a20_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_a21", "spot", "newbokeh/spot/spot_a21_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 220, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_a23", "spot", "newbokeh/spot/spot_a23_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_022", "spot", "newbokeh/spot/spot_022_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_023", "spot", "newbokeh/spot/spot_023_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        // The only spot entry with a minimum alpha of 120 instead of 80.
        resList.add(initAssetItem("newbokeh.spot.spot_a03", "spot", "newbokeh/spot/spot_a03_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 220, 120, 255));
        resList.add(initAssetItem("newbokeh.spot.spot_a09", "spot", "newbokeh/spot/spot_a09_icon.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 200, 80, 255));
    }

    /****************************** JH 加入资源到列表   ***********************************/
    private void addJh01ListData(List<LightRes> resList) {
        // Thirty-three entries, all ONLINE, SCREEN, with a default of 180 and bounds 80 to 255.
        // Positions follow the listing, not the names: position 4 is jh01.b02, after b07, b08 and
        // b09.
        resList.add(initAssetItem("jh01.b01", "jh01", "jh01/icon/b01.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b07", "jh01", "jh01/icon/b07.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b08", "jh01", "jh01/icon/b08.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b09", "jh01", "jh01/icon/b09.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b02", "jh01", "jh01/icon/b02.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b03", "jh01", "jh01/icon/b03.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b04", "jh01", "jh01/icon/b04.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b05", "jh01", "jh01/icon/b05.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b06", "jh01", "jh01/icon/b06.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b10", "jh01", "jh01/icon/b10.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b11", "jh01", "jh01/icon/b11.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b12", "jh01", "jh01/icon/b12.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        // Three names here have no "b" in them (jh01.01, jh01.23, jh01.27), so name lookups must
        // use them exactly as written.
        resList.add(initAssetItem("jh01.01", "jh01", "jh01/icon/01.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.23", "jh01", "jh01/icon/23.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.27", "jh01", "jh01/icon/27.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b13", "jh01", "jh01/icon/b13.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b14", "jh01", "jh01/icon/b14.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b15", "jh01", "jh01/icon/b15.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b16", "jh01", "jh01/icon/b16.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b17", "jh01", "jh01/icon/b17.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b18", "jh01", "jh01/icon/b18.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b19", "jh01", "jh01/icon/b19.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b20", "jh01", "jh01/icon/b20.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b21", "jh01", "jh01/icon/b21.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b22", "jh01", "jh01/icon/b22.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b24", "jh01", "jh01/icon/b24.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b25", "jh01", "jh01/icon/b25.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b26", "jh01", "jh01/icon/b26.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b28", "jh01", "jh01/icon/b28.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b29", "jh01", "jh01/icon/b29.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b30", "jh01", "jh01/icon/b30.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b31", "jh01", "jh01/icon/b31.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh01.b32", "jh01", "jh01/icon/b32.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
    }

    /****************************** JH 加入资源到列表   ***********************************/
    private void addJh02ListData(List<LightRes> resList) {
        // Eighteen entries, jh02.j01 to jh02.j18 in numeric order. This is the only jh group that
        // uses OVERLAY.
        resList.add(initAssetItem("jh02.j01", "jh02", "jh02/icon/j01.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j02", "jh02", "jh02/icon/j02.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j03", "jh02", "jh02/icon/j03.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j04", "jh02", "jh02/icon/j04.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j05", "jh02", "jh02/icon/j05.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j06", "jh02", "jh02/icon/j06.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j07", "jh02", "jh02/icon/j07.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j08", "jh02", "jh02/icon/j08.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j09", "jh02", "jh02/icon/j09.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j10", "jh02", "jh02/icon/j10.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j11", "jh02", "jh02/icon/j11.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j12", "jh02", "jh02/icon/j12.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j13", "jh02", "jh02/icon/j13.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j14", "jh02", "jh02/icon/j14.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j15", "jh02", "jh02/icon/j15.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j16", "jh02", "jh02/icon/j16.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j17", "jh02", "jh02/icon/j17.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
        resList.add(initAssetItem("jh02.j18", "jh02", "jh02/icon/j18.jpg", "", LocationType.ONLINE, LightMode.OVERLAY, 180, 80, 255));
    }

    private void addJh03ListData(List<LightRes> resList) {
        // Six SCREEN entries. jh03.02 comes first, ahead of the c-series names.
        resList.add(initAssetItem("jh03.02", "jh03", "jh03/icon/02.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh03.c01", "jh03", "jh03/icon/c01.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh03.c03", "jh03", "jh03/icon/c03.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh03.c04", "jh03", "jh03/icon/c04.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh03.c05", "jh03", "jh03/icon/c05.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
        resList.add(initAssetItem("jh03.c06", "jh03", "jh03/icon/c06.jpg", "", LocationType.ONLINE, LightMode.SCREEN, 180, 80, 255));
    }

}
