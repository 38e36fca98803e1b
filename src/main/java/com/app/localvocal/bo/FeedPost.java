/*
 * Carries one shop post between screens as a Parcelable, with every field held as a String. The
 * Parcel constructor reads the ten fields in exactly the order writeToParcel writes them. The
 * view, share and click counters and createdAt have setters but no getters here, so they are only
 * carried through parcels.
 */
package com.app.localvocal.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One post of a shop. The counters and dates are kept as the strings the server sends.
 */
public class FeedPost implements Parcelable {

    private String category;
    private String description;
    private String coverImageURL;
    private String title;
    private String viewCount;
    private String postID;
    private String shareCount;
    private String clickCount;
    private String createdAt;
    /**
     * Kept beside createdAt; both are parcelled, but only this one can be read back out of the
     * object.
     */
    private String formatedCreatedAt;

    public FeedPost() {
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected FeedPost(Parcel in) {
        // Each read must line up with a write at the same position in writeToParcel; a new field
        // must be added at the same place in both methods, or every later field shifts.
        category = in.readString();
        description = in.readString();
        coverImageURL = in.readString();
        title = in.readString();
        viewCount = in.readString();
        postID = in.readString();
        shareCount = in.readString();
        clickCount = in.readString();
        createdAt = in.readString();
        formatedCreatedAt = in.readString();
    }

    public static final Creator<FeedPost> CREATOR = new Creator<FeedPost>() {
        @Override
        public FeedPost createFromParcel(Parcel in) {
            return new FeedPost(in);
        }

        @Override
        public FeedPost[] newArray(int size) {
            return new FeedPost[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverImageURL() {
        return coverImageURL;
    }

    public void setCoverImageURL(String coverImageURL) {
        this.coverImageURL = coverImageURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setclickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getFormatedCreatedAt() {
        return formatedCreatedAt;
    }

    public void setFormatedCreatedAt(String formatedCreatedAt) {
        this.formatedCreatedAt = formatedCreatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null and readString returns it as null, so fields that were never
        // set survive the round trip.
        parcel.writeString(category);
        parcel.writeString(description);
        parcel.writeString(coverImageURL);
        parcel.writeString(title);
        parcel.writeString(viewCount);
        parcel.writeString(postID);
        parcel.writeString(shareCount);
        parcel.writeString(clickCount);
        parcel.writeString(createdAt);
        parcel.writeString(formatedCreatedAt);
    }
}
