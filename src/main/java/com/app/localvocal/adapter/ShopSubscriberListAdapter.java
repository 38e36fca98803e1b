/*
 * Renders subscribed shops as rows with name, category, formatted time, badge text and a round
 * cover image. A null list becomes an empty one, so the adapter shows no rows instead of failing.
 * Rows are recycled through a ViewHolder in the row tag, and every bind sets the badge visibility
 * and all texts, since a reused row still shows its previous shop's values. Cover images load
 * through Picasso with a circle crop, falling back to the default_shop drawable.
 */
package com.app.localvocal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.localvocal.R;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.GetHomeSubscription;
import com.app.localvocal.util.CircleTransform;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class ShopSubscriberListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Non-null after construction; getCount, getItem and getView all read it by position.
     */
    ArrayList<GetHomeSubscription> getHomeSubscriptionArrayList;

    public ShopSubscriberListAdapter(Activity activity, ArrayList<GetHomeSubscription> getHomeSubscriptionArrayList) {
        this.activity = activity;
        if(getHomeSubscriptionArrayList==null)
            this.getHomeSubscriptionArrayList = new ArrayList<>();
        else
            this.getHomeSubscriptionArrayList = getHomeSubscriptionArrayList;
    }

    @Override
    public int getCount() {
        return getHomeSubscriptionArrayList.size();
    }

    @Override
    public Object getItem(int location) {
        return getHomeSubscriptionArrayList.get(location);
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
            convertView = inflater.inflate(R.layout.list_item_subscribed_store, null);

            holder = new ViewHolder();

            holder.textView_shop_title_name = (TextView) convertView.findViewById(R.id.textView_shop_title_name);
            holder.imageView_shop_profile = (CircularImageView) convertView.findViewById(R.id.imageView_shop_profile);
            holder.textView_time_ago = (TextView) convertView.findViewById(R.id.textView_time_ago);
            holder.textView_shop_short_description = (TextView) convertView.findViewById(R.id.textView_shop_short_description);
            holder.textView_badge = (AutofitTextView) convertView.findViewById(R.id.textView_badge);
            holder.linear_main = (LinearLayout) convertView.findViewById(R.id.linear_main);
            // Typefaces are applied once per inflated row; the bold title is set after the general
            // call so it ends up bold.
            LocalvocalApp.getInstance().changeTypeFaceLato((ViewGroup) convertView);
            LocalvocalApp.getInstance().applyTypefaceBold(holder.textView_shop_title_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetHomeSubscription getHomeSubscription = getHomeSubscriptionArrayList.get(position);
        // The badge hides for "0" or an empty string; any other value, such as "3", is shown as
        // its text. Both branches set visibility because a recycled row may carry the other state.
        if (getHomeSubscription.getBadge().equals("0") || getHomeSubscription.getBadge().equals("")) {
            holder.textView_badge.setVisibility(View.GONE);
        } else {
            holder.textView_badge.setVisibility(View.VISIBLE);
            holder.textView_badge.setText(getHomeSubscription.getBadge());
        }

        holder.textView_shop_title_name.setText(getHomeSubscription.getName());
        holder.textView_shop_short_description.setText(getHomeSubscription.getCategory());
        holder.textView_time_ago.setText(getHomeSubscription.getFormatedTime());

        try {
            // An empty cover URL loads the default_shop drawable through the same circle crop;
            // otherwise the URL is fetched, with default_shop while loading and on error.
            if (getHomeSubscription.getCoverImageURL().equals(""))
                Picasso.with(activity).load(R.drawable.default_shop).error(R.drawable.default_shop).placeholder(R.drawable.default_shop).fit().transform(new CircleTransform()).centerCrop().into(holder.imageView_shop_profile);
            else
                Picasso.with(activity).load(getHomeSubscription.getCoverImageURL()).fit().transform(new CircleTransform()).centerCrop().error(R.drawable.default_shop).placeholder(R.drawable.default_shop).into(holder.imageView_shop_profile);

        } catch (Exception e) {
            // An exception while building the request, such as a null cover URL failing on equals,
            // is printed and the row is returned without a new image.
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {
        CircularImageView imageView_shop_profile;
        TextView textView_shop_title_name, textView_shop_short_description, textView_time_ago;
        AutofitTextView textView_badge;
        LinearLayout linear_main;
    }
}
