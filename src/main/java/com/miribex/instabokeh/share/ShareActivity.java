/*
 * Reads the picture's URI from the "uri" extra, loads it asynchronously through
 * AsyncBitmapCropExecute with a size of 960, and shows it. The share button sends the same URI.
 * Recommended apps from ShareRecommendManager fill a ListView through a SimpleAdapter. Their rows
 * are maps whose two image entries are asset paths decoded by a ViewBinder. The loaded bitmap is
 * kept only so onDestroy can detach and recycle it.
 */
package com.miribex.instabokeh.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.miribex.instabokeh.R;
import com.miribex.lib.bitmap.AsyncBitmapCropExecute;
import com.miribex.lib.bitmap.BitmapUtil;
import com.miribex.lib.bitmap.OnBitmapCropListener;

import java.util.List;
import java.util.Map;

/**
 * Shows the saved picture of the "uri" extra, shares it with other apps, and lists the maker's
 * other apps from ShareRecommendManager: an installed one opens, another opens its store page.
 */
public class ShareActivity extends Activity {

    private Uri imageUri;
    private Bitmap showBitmap;
    private List<Map<String, Object>> recommendList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // The extra must be present, because Uri.parse throws on null.
        imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        final ImageView imgShow = (ImageView) findViewById(R.id.imgShow);
        AsyncBitmapCropExecute.asyncBitmapCrop(this, imageUri, 960, new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(Bitmap bmp) {
                // The load finishes after onCreate returns. If the activity was destroyed
                // meanwhile, the bitmap is neither shown nor kept, so onDestroy has nothing to
                // recycle.
                if (isDestroyed()) {
                    return;
                }
                showBitmap = bmp;
                imgShow.setImageBitmap(bmp);
            }
        });

        findViewById(R.id.btBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EXTRA_STREAM carries the URI itself, and the receiving app opens the file
                // through it.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The chooser is titled with the app name and asks every time rather than using a
                // default app.
                startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
            }
        });

        recommendList = new ShareRecommendManager(this).getData();
        // Keys are bound to item views in order: icon, main image, description, install label.
        SimpleAdapter adapter = new SimpleAdapter(this, recommendList, R.layout.item_share_recommend,
                new String[]{"image_icon", "image_main", "txt_desc", "txt_install"},
                new int[]{R.id.image_icon, R.id.image_main, R.id.txt_desc, R.id.txt_install});
        // The two images are asset paths.
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String text) {
                // Image views get a bitmap loaded from assets using text, the value's string form.
                // Returning false leaves the other views to SimpleAdapter's own binding.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(BitmapUtil.getImageFromAssetsFile(getResources(), text));
                    return true;
                }
                return false;
            }
        });
        ListView listRecommend = (ListView) findViewById(R.id.listRecommend);
        listRecommend.setAdapter(adapter);
        listRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // recommendList is the list given to the adapter, so the position indexes it
                // directly.
                Map<String, Object> app = recommendList.get(position);
                String packageName = (String) app.get("packageName");
                Intent intent;
                // type 0: installed.
                if ((Integer) app.get("type") == 0) {
                    // An explicit component starts the named activity of the installed package.
                    intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, (String) app.get("startActivityName")));
                } else {
                    // The market: scheme opens a store app on the package's page.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                }
                // startActivity throws ActivityNotFoundException when nothing matches, such as no
                // store app or a removed package; the tap then only logs.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is cleared first so it no longer draws the bitmap once it is recycled.
        if (showBitmap != null && !showBitmap.isRecycled()) {
            ((ImageView) findViewById(R.id.imgShow)).setImageBitmap(null);
            showBitmap.recycle();
        }
        showBitmap = null;
    }
}
