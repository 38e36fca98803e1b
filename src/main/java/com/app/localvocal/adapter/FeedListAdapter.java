/*
 * Turns FeedDetails into feed rows with shop avatar, shop name, category badge, post title and
 * description, follow state and cover image. The adapter is the click listener for each row's
 * follow button, shop name and avatar. Each of these views is tagged with its row position, and
 * onClick reads the tag and passes the position and view to the listener registered through
 * customFeedButtonListener. Rows keep their views in a ViewHolder stored as the row's tag.
 */
package com.app.localvocal.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.app.localvocal.R;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.util.CircleTransform;
import com.app.localvocal.views.AspectRatioImageView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FeedListAdapter extends BaseAdapter implements View.OnClickListener {
    ArrayList<FeedDetails> feedArrayList;
    /**
     * posTag holds the position of the most recent click.
     */
    int posTag, position;
    customFeedButtonListener customListner;
    private Activity activity;
    private LayoutInflater inflater;

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in getView; the listener tells the three views apart by
        // v.getId(). A listener must be registered before the first click.
        posTag = (Integer) v.getTag();
        Log.e("click", "posTag " + posTag);
        customListner.onFeedButtonClickListner(posTag, v);
    }


    public interface customFeedButtonListener {

        public void onFeedButtonClickListner(int posTag, View v);
    }

    /**
     * Stores the listener used by onClick; a later call replaces the earlier one.
     */
    public void customFeedButtonListener(customFeedButtonListener listener) {
        this.customListner = listener;
    }

    public FeedListAdapter(Activity activity, ArrayList<FeedDetails> feedArrayList) {
        this.activity = activity;
        // A null list becomes an empty one, so the adapter shows no rows.
        if (feedArrayList == null)
            feedArrayList = new ArrayList<FeedDetails>();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The inflater is fetched on first use and kept.
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_feed, null);
            holder = new ViewHolder();
            holder.imageView_shop_profile = (CircularImageView) convertView.findViewById(R.id.imageView_shop_profile);
            holder.textView_feed_title = (TextView) convertView.findViewById(R.id.textView_feed_title);
            holder.textView_shop_short_description = (TextView) convertView.findViewById(R.id.textView_shop_short_description);
            holder.textView_feed_description = (TextView) convertView.findViewById(R.id.textView_feed_description);
            holder.button_follow = (Button) convertView.findViewById(R.id.button_follow);
            holder.textview_following = (TextView) convertView.findViewById(R.id.textview_following);
            holder.textView_store_type = (TextView) convertView.findViewById(R.id.textView_store_type);
            holder.textView_time_ago = (TextView) convertView.findViewById(R.id.textView_time_ago);
            holder.textView_shop_title_name = (TextView) convertView.findViewById(R.id.textView_shop_title_name);
            holder.imageView_cover = (AspectRatioImageView) convertView.findViewById(R.id.imageView_cover);

            Log.e("button_follow", "setTag:" + position);
            LocalvocalApp.getInstance().changeTypeFaceLato((ViewGroup) convertView);
            LocalvocalApp.getInstance().applyTypefaceBold(holder.textView_shop_title_name);
            LocalvocalApp.getInstance().applyTypefaceBold(holder.textView_feed_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Logs the position tag left from the recycled row's previous binding.
            Log.e("reuse", ":" + holder.button_follow.getTag());
        }
        // Tags and listeners are set on every bind. A row first bound at position 0 and reused at
        // position 12 must report 12 when clicked, not 0.
        holder.button_follow.setTag(position);
        holder.textView_shop_title_name.setTag(position);
        holder.imageView_shop_profile.setTag(position);
        holder.button_follow.setOnClickListener(this);
        holder.textView_shop_title_name.setOnClickListener(this);
        holder.imageView_shop_profile.setOnClickListener(this);
        FeedDetails feedDetails = feedArrayList.get(position);


        Log.e("position", ":" + position + " tag: " + holder.button_follow.getTag());

        // Any exception while binding, such as a null field, is printed, and the row is returned
        // partly filled.
        try {

            holder.textView_shop_title_name.setText(feedDetails.getName());
            holder.textView_shop_short_description.setText(feedDetails.getFeedPost().getCategory());
            holder.textView_store_type.setText(feedDetails.getCategory());
            holder.textView_feed_title.setText(feedDetails.getFeedPost().getTitle());
            holder.textView_feed_description.setText(feedDetails.getFeedPost().getDescription());
            // For isFollowing "1" the follow button is hidden and the following label and time ago
            // are shown; otherwise the reverse, with the time hidden. Both branches set all three
            // views so recycled rows do not keep stale visibility.
            if (feedDetails.getIsFollowing().equals("1")) {
                holder.button_follow.setVisibility(View.GONE);
                holder.textview_following.setVisibility(View.VISIBLE);
                holder.textView_time_ago.setVisibility(View.VISIBLE);
                holder.textView_time_ago.setText(feedDetails.getFeedPost().getFormatedCreatedAt());
            } else {
                holder.button_follow.setVisibility(View.VISIBLE);
                holder.textview_following.setVisibility(View.GONE);
                holder.textView_time_ago.setVisibility(View.GONE);
            }
            // Badge colour: "Sponsored" yellow, "New Arrivals" cyan, "Discount" and any other
            // category orange.
            if (feedDetails.getFeedPost().getCategory().equals("Sponsored"))
                holder.textView_shop_short_description.setBackgroundResource(R.drawable.roundcorner_yellow);
            else if (feedDetails.getFeedPost().getCategory().equals("Discount"))
                holder.textView_shop_short_description.setBackgroundResource(R.drawable.roundcorner_orange);
            else if (feedDetails.getFeedPost().getCategory().equals("New Arrivals"))
                holder.textView_shop_short_description.setBackgroundResource(R.drawable.roundcorner_cyan);
            else
                holder.textView_shop_short_description.setBackgroundResource(R.drawable.roundcorner_orange);

            // Padding is set after the background because a background drawable can replace the
            // view's padding.
            holder.textView_shop_short_description.setPadding(4, 2, 4, 2);

            try {
                // An empty image URL loads the bundled default_shop drawable without the circle
                // transform. Otherwise the remote image is cut to a circle by CircleTransform, and
                // fit() sizes both to the view.
                if (feedDetails.getImageURL().equals("")) {
                    Picasso.with(activity).load(R.drawable.default_shop).placeholder(R.drawable.default_shop).fit().into(holder.imageView_shop_profile);
                } else {
                    Picasso.with(activity).load(feedDetails.getImageURL()).placeholder(R.drawable.default_shop).fit().transform(new CircleTransform()).into(holder.imageView_shop_profile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty cover URL hides the cover; this load has no inner try, so its exceptions
            // reach the outer catch.
            if (feedDetails.getFeedPost().getCoverImageURL().equals("")) {
                holder.imageView_cover.setVisibility(View.GONE);
            } else {
                holder.imageView_cover.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(feedDetails.getFeedPost().getCoverImageURL()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.imageView_cover);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;

    }

    private class ViewHolder {
        TextView textView_shop_title_name, textView_shop_short_description, textView_backer_short_detail, textView_backer_donated_price, textView_feed_title, textView_feed_description, textView_store_type, textView_time_ago, textview_following;
        CircularImageView imageView_shop_profile;
        Button button_follow;
        AspectRatioImageView imageView_cover;
    }


}
