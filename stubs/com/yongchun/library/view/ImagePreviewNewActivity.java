// Stand-in for com.yongchun's image preview, which no registry serves: shows one image of a list.
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the image at the given position of a list of addresses.
 */
public class ImagePreviewNewActivity extends Activity {
    public static final String EXTRA_PREVIEW_LIST = "previewList";
    public static final String EXTRA_POSITION = "position";

    public static void startPreview(Activity context, List<String> images, int position) {
        Intent intent = new Intent(context, ImagePreviewNewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PREVIEW_LIST, new ArrayList<>(images));
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        List<String> images = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_LIST);
        Picasso.with(this).load(images.get(getIntent().getIntExtra(EXTRA_POSITION, 0))).into(image);
    }
}
