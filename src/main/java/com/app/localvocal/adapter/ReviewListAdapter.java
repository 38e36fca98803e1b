/*
 * Lists reviews, each row showing the reviewer's name, the review text, its formatted time and a
 * fixed default shop image. In short mode getCount caps the rows at two; otherwise every review in
 * the list is counted, and getView reads entries from the same list by position. Rows are recycled
 * through a ViewHolder in the row tag, and views are looked up and given their typefaces only when
 * a row is first inflated.
 */
package com.app.localvocal.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.localvocal.R;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.Review;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ReviewListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    ArrayList<Review> reviewArrayList;
    /**
     * Chosen at construction; true limits getCount to the first two reviews.
     */
    boolean isShowLess;

    public ReviewListAdapter(Activity activity, ArrayList<Review> reviewArrayList,Boolean isShowLess) {
        this.activity = activity;
        this.reviewArrayList = reviewArrayList;
        this.isShowLess = isShowLess;
    }

    @Override
    public int getCount() {
        // Starts at zero, so an empty list in short mode, which matches neither branch, and a
        // failing read both yield no rows.
        int sizeOfArraytobeReturn=0;
        try{


            if(this.isShowLess){
                // at most two reviews are shown in the short list
                if(reviewArrayList.size() >= 2 ){
                    // For example, five reviews in short mode give a count of 2, so only positions
                    // 0 and 1 reach getView.
                    sizeOfArraytobeReturn = 2;
                    Log.e("sizeOfArraytobeReturn","called if:"+sizeOfArraytobeReturn);
                }else if(reviewArrayList.size() >  0 && reviewArrayList.size() <= 1){
                    // With exactly one review the count is 1.
                    sizeOfArraytobeReturn = reviewArrayList.size();
                    Log.e("sizeOfArraytobeReturn","called else if:"+sizeOfArraytobeReturn);
                }
            }else{
                sizeOfArraytobeReturn = reviewArrayList.size();
            }
        }catch (Exception e){
            // A thrown exception, such as from a null review list, is printed and the count falls
            // back to 0.
            e.printStackTrace();
        }

        return sizeOfArraytobeReturn;
    }

    @Override
    public Object getItem(int location) {
        return reviewArrayList.get(location);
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
            convertView = inflater.inflate(R.layout.list_item_review, null);

            holder = new ViewHolder();

            holder.imageView_shop_profile = (CircularImageView) convertView.findViewById(R.id.imageView_shop_profile);
            holder.textView_shop_title_name = (TextView) convertView.findViewById(R.id.textView_shop_title_name);
            holder.textView_time_ago = (TextView) convertView.findViewById(R.id.textView_time_ago);
            holder.textView_review_description = (TextView) convertView.findViewById(R.id.textView_review_description);
            LocalvocalApp.getInstance().changeTypeFaceLato((ViewGroup) convertView);
            // The bold face is applied after the general typeface call so the title ends up bold.
            LocalvocalApp.getInstance().applyTypefaceBold(holder.textView_shop_title_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position stays below getCount, so in short mode only the first two entries are ever
        // read.
        Review review = reviewArrayList.get(position);
        holder.textView_shop_title_name.setText(review.getName());
        holder.textView_review_description.setText(review.getReview());
        holder.textView_time_ago.setText(review.getFormatedTime());
        Log.e("getName","hhh:"+review.getName());


        try {
            // Every row gets the same default_shop drawable whatever the review; a failure
            // building the request is printed rather than thrown.
            Picasso.with(activity).load(R.drawable.default_shop).placeholder(R.drawable.default_shop)
                    .fit().into(holder.imageView_shop_profile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {
        CircularImageView imageView_shop_profile;
        TextView textView_shop_title_name, textView_time_ago, textView_review_description;
    }
}
