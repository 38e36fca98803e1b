/*
 * Turns a list of FeedDetails into list rows showing each post's category badge, time ago, title,
 * a two-line description and an optional cover image loaded with Picasso. New rows are inflated
 * once and their views kept in a ViewHolder stored as the row's tag. Recycled rows reuse that
 * holder, and every field is set again on each bind.
 */
package com.app.localvocal.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.localvocal.R;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.views.AspectRatioImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * After the constructor this is not null, so getCount and getItem can use it directly.
     */
    ArrayList<FeedDetails> feedArrayList;

    public ChannelAdapter(Activity activity, ArrayList<FeedDetails> feedArrayList) {
        this.activity = activity;
        // A null list is swapped for an empty one, so getCount returns 0 rather than failing.
        if (feedArrayList == null) {
            feedArrayList = new ArrayList<>();
        }
        this.feedArrayList = feedArrayList;
    }

    @Override
    public int getCount() {
        return feedArrayList.size();
    }

    @Override
    public Object getItem(int location) {
        return feedArrayList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The inflater is fetched on the first getView and kept for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_channel, null);
            holder = new ViewHolder();
            holder.textView_shop_category = (TextView) convertView.findViewById(R.id.textView_shop_category);
            holder.textView_time_ago = (TextView) convertView.findViewById(R.id.textView_time_ago);
            holder.textView_feed_title = (TextView) convertView.findViewById(R.id.textView_feed_title);
            holder.imageView_cover = (AspectRatioImageView) convertView.findViewById(R.id.imageView_cover);
            holder.textView_feed_description = (TextView) convertView.findViewById(R.id.textView_feed_description);
            // The description is cut to two lines with an ellipsis at the end.
            holder.textView_feed_description.setMaxLines(2);
            holder.textView_feed_description.setEllipsize(TextUtils.TruncateAt.END);
            // Fonts are set only when a row is inflated; the Lato pass covers the whole row and
            // the title is then switched to bold.
            LocalvocalApp.getInstance().changeTypeFaceLato((ViewGroup) convertView);
            holder.textView_feed_title.setTypeface(LocalvocalApp.getInstance().getTypefaceBold());
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.textView_shop_category.setTag(position);
        FeedDetails feedDetails = feedArrayList.get(position);
        holder.textView_shop_category.setText(feedDetails.getFeedPost().getCategory());
        holder.textView_time_ago.setText(feedDetails.getFeedPost().getFormatedCreatedAt());
        holder.textView_feed_title.setText(feedDetails.getFeedPost().getTitle());
        holder.textView_feed_description.setText(feedDetails.getFeedPost().getDescription());
        // Badge colour by category: "Sponsored" yellow, "New Arrivals" cyan, "Discount" and any
        // other value orange. It is set on every bind because a recycled row keeps its last
        // background.
        if (feedDetails.getFeedPost().getCategory().equals("Sponsored"))
            holder.textView_shop_category.setBackgroundResource(R.drawable.roundcorner_yellow);
        else if (feedDetails.getFeedPost().getCategory().equals("Discount"))
            holder.textView_shop_category.setBackgroundResource(R.drawable.roundcorner_orange);
        else if (feedDetails.getFeedPost().getCategory().equals("New Arrivals"))
            holder.textView_shop_category.setBackgroundResource(R.drawable.roundcorner_cyan);
        else
            holder.textView_shop_category.setBackgroundResource(R.drawable.roundcorner_orange);
        // Padding is set again because setting a background resource can replace the view's
        // padding with the drawable's own.
        holder.textView_shop_category.setPadding(4, 2, 4, 2);
        // An empty cover URL hides the image. Otherwise it is made visible again, since a recycled
        // row may have been hidden, and the placeholder is shown while loading and on error.
        if (feedDetails.getFeedPost().getCoverImageURL().isEmpty()) {
            holder.imageView_cover.setVisibility(View.GONE);
        } else {
            holder.imageView_cover.setVisibility(View.VISIBLE);
            try {
                Picasso.with(activity).load(feedDetails.getFeedPost().getCoverImageURL()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.imageView_cover);
            } catch (Exception e) {
                // A failing image load is printed and the row is still returned.
                e.printStackTrace();
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView textView_shop_category;
        TextView textView_time_ago;
        TextView textView_feed_title;
        AspectRatioImageView imageView_cover;
        TextView textView_feed_description;
    }

}
