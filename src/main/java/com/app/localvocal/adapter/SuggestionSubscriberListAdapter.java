/*
 * Lists suggested shops with name, category, a round cover image and either a follow button or a
 * following label, and sends taps on either of those two views to a registered callback with the
 * row index. On the home screen getCount caps the rows at three; elsewhere every suggestion is
 * counted. The adapter is itself the click listener: getView attaches it to both views and tags
 * them with the row position, and onClick reads the tag back. The callback must be set through
 * customButtonListener before the first tap, and it receives the tapped view so it can tell the
 * button from the label.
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
import com.app.localvocal.bo.GetHomeSuggestions;
import com.app.localvocal.util.CircleTransform;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SuggestionSubscriberListAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    private LayoutInflater inflater;
    ArrayList<GetHomeSuggestions> getHomeSuggestionsArrayList;
    /**
     * Null until customButtonListener is called; onClick passes every tap to it.
     */
    customButtonListener customListner;
    int position, posTag;
    /**
     * Set by the constructor; true caps getCount at three rows.
     */
    boolean isFromHome = true;

    public SuggestionSubscriberListAdapter(Activity activity, ArrayList<GetHomeSuggestions> getHomeSuggestionsArrayList, boolean isFromHome) {
        this.activity = activity;
        this.getHomeSuggestionsArrayList = getHomeSuggestionsArrayList;
        this.isFromHome = isFromHome;
    }

    //View.OnClickListener
    @Override
    public void onClick(View v) {
        // The tag is the row position written in getView, boxed as an Integer.
        posTag = (Integer) v.getTag();
        customListner.onButtonClickListner(posTag, v);
    }

    public interface customButtonListener {
        public void onButtonClickListner(int position, View v);
    }

    public void customButtonListener(customButtonListener clickListener){
        customListner = clickListener;
    }

    @Override
    public int getCount() {
        // Zero covers an empty list on the home screen, which matches no branch, and any exception
        // while sizing.
        int sizeOfArraytobeReturn=0;
        try{
            // the home screen shows at most three suggestions
            if(isFromHome){
                if(getHomeSuggestionsArrayList.size() >= 3 ){
                    // For example, seven suggestions on home give 3, so getView is asked only for
                    // positions 0 to 2.
                    sizeOfArraytobeReturn = 3;
                }else if(getHomeSuggestionsArrayList.size() >  0 && getHomeSuggestionsArrayList.size() <= 2){
                    // With one or two suggestions the count is the list size.
                    sizeOfArraytobeReturn = getHomeSuggestionsArrayList.size();
                }
            }else{
                sizeOfArraytobeReturn = getHomeSuggestionsArrayList.size();
            }
        }catch (Exception e){
            // A null list throws on size() and ends here, leaving the count at 0.
            e.printStackTrace();
        }

        return sizeOfArraytobeReturn;
    }

    @Override
    public Object getItem(int location) {
        return getHomeSuggestionsArrayList.get(location);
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
            convertView = inflater.inflate(R.layout.list_item_suggestion_list, null);

            holder = new ViewHolder();

            holder.textView_shop_title_name = (TextView) convertView.findViewById(R.id.textView_shop_title_name);
            holder.textView_shop_short_description = (TextView) convertView.findViewById(R.id.textView_shop_short_description);
            holder.textview_following = (TextView) convertView.findViewById(R.id.textview_following);
            holder.imageView_shop_profile = (CircularImageView) convertView.findViewById(R.id.imageView_shop_profile);
            holder.button_follow = (Button) convertView.findViewById(R.id.button_follow);
            LocalvocalApp.getInstance().changeTypeFaceLato((ViewGroup) convertView);
            LocalvocalApp.getInstance().applyTypefaceBold(holder.textView_shop_title_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners and tags are set on every bind, not only at inflation, because a recycled
        // row's views still hold the position of the item shown before.
        holder.textview_following.setOnClickListener(this);
        holder.textview_following.setTag(position);
        holder.button_follow.setOnClickListener(this);
        holder.button_follow.setTag(position);
        Log.e("button_follow","setTag:"+position);
        Log.e("position", ":" + position + " tag: " + holder.button_follow.getTag());


        GetHomeSuggestions getHomeSuggestions = getHomeSuggestionsArrayList.get(position);
        holder.textView_shop_title_name.setText(getHomeSuggestions.getName());
        holder.textView_shop_short_description.setText(getHomeSuggestions.getCategory());

        // "1" shows the following label and hides the follow button; any other value does the
        // reverse. Setting both views each time keeps a recycled row from keeping the previous
        // shop's state.
        if (getHomeSuggestions.getIsFollowing().equals("1")) {
            holder.button_follow.setVisibility(View.GONE);
            holder.textview_following.setVisibility(View.VISIBLE);
        } else {
            holder.button_follow.setVisibility(View.VISIBLE);
            holder.textview_following.setVisibility(View.GONE);
        }

        try {
            // An empty cover URL loads default_shop directly; other values are fetched as URLs,
            // with default_shop while loading. Both go through the circle crop.
            if (getHomeSuggestions.getCoverImageURL().equals(""))
                Picasso.with(activity).load(R.drawable.default_shop).fit().transform(new CircleTransform()).centerCrop().placeholder(R.drawable.default_shop).into(holder.imageView_shop_profile);
            else
                Picasso.with(activity).load(getHomeSuggestions.getCoverImageURL()).fit().transform(new CircleTransform()).centerCrop().placeholder(R.drawable.default_shop).into(holder.imageView_shop_profile);
        } catch (Exception e) {
            // A failure building the request, such as a null cover URL, is printed and the image
            // view is left as it was.
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {
        CircularImageView imageView_shop_profile;
        TextView textView_shop_title_name, textView_shop_short_description, textview_following;
        Button button_follow;
    }
}
