/*
 * Shows a swipeable, zoomable gallery of the image URLs passed in the intent under imagesArray.
 * onCreate sets a titled toolbar and starts with an empty list, so a launch without extras shows
 * an empty gallery. initView then turns each URL into a media item loaded through
 * PicassoImageLoader and hands them all to the scroll gallery view.
 */
package com.app.localvocal.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;

import com.app.localvocal.R;
import com.app.localvocal.util.PicassoImageLoader;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {
    ArrayList<String> imagesArrayList;
    private ScrollGalleryView scrollGalleryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setToolbar(true,ContextCompat.getDrawable(this,R.drawable.small_logo),true, getResources().getString(R.string.title_gallery));
        imagesArrayList=new ArrayList<>();
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        if(getIntent().getExtras()!=null){
            imagesArrayList=getIntent().getStringArrayListExtra("imagesArray");
        }
        Log.e("imagesArrayList",":"+imagesArrayList.size());

        // Makes one media item per URL, in the list's order. For example, three URLs give three
        // pages with three thumbnails.
        List<MediaInfo> infos = new ArrayList<>(imagesArrayList.size());

        for(String url : imagesArrayList) {
            infos.add(MediaInfo.mediaLoader(new PicassoImageLoader(url)));
        }

        scrollGalleryView = (ScrollGalleryView) findViewById(R.id.scroll_gallery_view);

        // The thumbnail size is read from an integer resource, which can differ per resource
        // qualifier. Zoom lets each image be pinch-scaled, and the gallery gets this activity's
        // fragment manager for its pages.
        scrollGalleryView
                .setThumbnailSize(getResources().getInteger(R.integer.thumbnail_size))
                .setZoom(true)
                .setFragmentManager(getSupportFragmentManager())
                .addMedia(infos);
    }

    /**
     * Works only for resources that decode to a BitmapDrawable. A shape or vector drawable would
     * throw ClassCastException on the cast.
     */
    private Bitmap toBitmap(int image) {
        return ((BitmapDrawable)ContextCompat.getDrawable(this, image)).getBitmap();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean itemReturnValue=true;
        // Only the Up arrow is handled here, by going back; other items go to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                itemReturnValue = super.onOptionsItemSelected(item);
                break;
        }
        return itemReturnValue;
    }
}
