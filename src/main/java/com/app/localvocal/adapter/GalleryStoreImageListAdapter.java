/*
 * Binds a list of image URL strings to gallery rows, one image per row, and forwards taps on a
 * tagged view to a registered close listener with that row's index. A null list at construction is
 * replaced by an empty one, so getCount and getView read the list without a null check. getView
 * reuses rows through a ViewHolder kept in the row's tag and loads each image with Picasso,
 * fitted, center-cropped and rounded, with the placeholder drawable shown while loading and on
 * error. A listener has to be registered through storeCloseButtonListener before a tap reaches
 * onClick.
 */
package com.app.localvocal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.localvocal.R;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.util.RoundedTransform;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryStoreImageListAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    private LayoutInflater inflater;
    ArrayList<String> storeUrlArrayList;
    private String isEdit;
    /**
     * Receives taps from onClick; stays null until storeCloseButtonListener is called.
     */
    storeCloseButtonListener customstoreCloseListner;
    /**
     * newArraySize is overwritten with the list size on every getCount call.
     */
    int position, posTag, newArraySize = 0;

    public GalleryStoreImageListAdapter(Activity activity, String isEdit, ArrayList<String> storeUrlArrayList) {
        this.activity = activity;
        this.isEdit = isEdit;
        if (storeUrlArrayList == null)
            this.storeUrlArrayList = new ArrayList<>();
        else
            this.storeUrlArrayList = storeUrlArrayList;
    }

    //View.OnClickListener
    @Override
    public void onClick(View v) {
        // The clicked view carries its row index as an Integer tag written in getView, so the
        // listener gets the position of the image that was tapped.
        posTag = (Integer) v.getTag();
        customstoreCloseListner.onStoreCloseButtonClickListner(posTag, v);
    }

    public interface storeCloseButtonListener {
        public void onStoreCloseButtonClickListner(int position, View v);
    }

    public void storeCloseButtonListener(storeCloseButtonListener clickListener){
        customstoreCloseListner = clickListener;
    }

    @Override
    public int getCount() {
        newArraySize = storeUrlArrayList.size();
        return newArraySize;
    }

    @Override
    public Object getItem(int location) {
        return storeUrlArrayList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the list's layout
            // parameters and leaves adding the row to the list itself.
            convertView = inflater.inflate(R.layout.list_item_image_gallery,
                    parent, false);

            holder = new ViewHolder();
            holder.ImageView_store = (ImageView) convertView.findViewById(R.id.ImageView_store);

            LocalvocalApp.getInstance().changeTypeFaceLato((ViewGroup) convertView);
            // Keeping the holder in the tag lets a recycled row skip the findViewById lookup on
            // later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still carries the index of its earlier item, so the tag is rewritten on
        // every bind.
        holder.ImageView_store.setTag(position);
        String url = storeUrlArrayList.get(position);
        // An empty string has no address to fetch, so the placeholder drawable itself goes through
        // the same crop and rounding; any other value is loaded as a URL.
        if (url.equals("")) {
            Picasso.with(activity).load(R.drawable.placeholder).fit().centerCrop().transform(new RoundedTransform(10, 0)).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(holder.ImageView_store);
        } else
            Picasso.with(activity).load(url).fit().centerCrop().transform(new RoundedTransform(10, 0))
                    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.ImageView_store);


        return convertView;
    }

    private class ViewHolder {
        CircularImageView imageView_profile;
        ImageView ImageView_store;
    }
}
