/*
 * Holds one feed entry: the publishing shop's fields as strings plus a nested FeedPost. It is
 * Parcelable so it can be passed between screens. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and the post goes through FeedPost's own Parcelable code.
 */
package com.app.localvocal.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A post together with the shop that published it.
 */
public class FeedDetails implements Parcelable {

    private String category;
    /**
     * Kept as the flag string the server sends, not as a boolean.
     */
    private String isFollowing;
    private String name;
    private String imageURL;
    private String shopID;
    private String phoneNumber;
    private FeedPost feedPost;

    public FeedDetails() {
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected FeedDetails(Parcel in) {
        category = in.readString();
        isFollowing = in.readString();
        name = in.readString();
        imageURL = in.readString();
        shopID = in.readString();
        phoneNumber = in.readString();
        // FeedPost's class loader is needed to rebuild the nested post; a post that was written as
        // null reads back as null.
        feedPost = in.readParcelable(FeedPost.class.getClassLoader());
    }

    /**
     * Android finds CREATOR by name when it rebuilds a FeedDetails from a Parcel, so it must
     * remain public static final.
     */
    public static final Creator<FeedDetails> CREATOR = new Creator<FeedDetails>() {
        @Override
        public FeedDetails createFromParcel(Parcel in) {
            return new FeedDetails(in);
        }

        @Override
        public FeedDetails[] newArray(int size) {
            return new FeedDetails[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public FeedPost getFeedPost() {
        return feedPost;
    }

    public void setFeedPost(FeedPost feedPost) {
        this.feedPost = feedPost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(category);
        parcel.writeString(isFollowing);
        parcel.writeString(name);
        parcel.writeString(imageURL);
        parcel.writeString(shopID);
        parcel.writeString(phoneNumber);
        // The flags are passed on unchanged to the nested post.
        parcel.writeParcelable(feedPost, i);
    }
}
