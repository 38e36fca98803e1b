/*
 * Shows a list of menu image URLs as gallery rows and passes taps on a tagged view to a registered
 * menu close listener with the row index. It keeps the list it is given, or an empty list when
 * given null, so counting and binding never meet a null list. Each row is bound through a
 * ViewHolder held in the row's tag, and Picasso loads the image fitted, center-cropped and
 * rounded, with the placeholder drawable while loading or on failure.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryStoreMenuImageListAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    private LayoutInflater inflater;
    ArrayList<String> menuUrlArrayList;
    /**
     * Set by menuCloseButtonListener; onClick passes every tap to it, so it must be registered
     * before a tap arrives.
     */
    menuCloseButtonListener custommenuCloseListner;
    int position, posTag;

    public GalleryStoreMenuImageListAdapter(Activity activity, String isEdit, ArrayList<String> menuUrlArrayList) {
        this.activity = activity;
        if (menuUrlArrayList == null)
            this.menuUrlArrayList = new ArrayList<>();
        else
            this.menuUrlArrayList = menuUrlArrayList;
    }

    //View.OnClickListener
    @Override
    public void onClick(View v) {
        // The index comes back from the Integer tag that getView writes on the image view.
        posTag = (Integer) v.getTag();
        custommenuCloseListner.onMenuCloseButtonClickListner(posTag, v);
    }

    public interface menuCloseButtonListener {
        public void onMenuCloseButtonClickListner(int position, View v);
    }

    public void menuCloseButtonListener(menuCloseButtonListener clickListener){
        custommenuCloseListner = clickListener;
    }

    @Override
    public int getCount() {
        return menuUrlArrayList.size();
    }

    @Override
    public Object getItem(int location) {
        return menuUrlArrayList.get(location);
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
            convertView = inflater.inflate(R.layout.list_item_image_gallery,
                    null);

            holder = new ViewHolder();
            holder.ImageView_store = (ImageView) convertView.findViewById(R.id.ImageView_store);

            // The typeface call runs only when a row is first inflated; recycled rows skip it.
            LocalvocalApp.getInstance().changeTypeFaceLato((ViewGroup) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

       // Rewritten on each bind because a recycled row still holds the index of the item it showed
       // before.
       holder.ImageView_store.setTag(position);
        String url = menuUrlArrayList.get(position);
        // An empty URL loads the placeholder drawable through the same fit, crop and rounding, so
        // blank entries still pass through the same pipeline as real URLs.
        if (url.equals("")) {
            Picasso.with(activity).load(R.drawable.placeholder).fit().centerCrop().transform(new RoundedTransform(10, 0)).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(holder.ImageView_store);
        } else
            Picasso.with(activity).load(url).fit().centerCrop().transform(new RoundedTransform(10, 0))
                    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.ImageView_store);


        return convertView;
    }

    private class ViewHolder {
        ImageView ImageView_store;
    }


}
