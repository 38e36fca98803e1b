/*
 * Data holder for one suggestion entry that Android can pass between components through a Parcel.
 * writeToParcel writes seven string fields in a fixed order, and the protected constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.app.localvocal.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetHomeSuggestions implements Parcelable {


    private String category;
    private String coverImageURL;
    private String name;
    private String createdAt;
    private String badge;
    private String shopId;
    private String isFollowing;
    
    public GetHomeSuggestions() {
    }


    /**
     * Reads must follow the write order exactly (cover URL, badge, createdAt, name, category,
     * shopId, isFollowing); adding or reordering a field on one side alone would put values into
     * the wrong fields.
     */
    protected GetHomeSuggestions(Parcel in) {
        coverImageURL = in.readString();
        badge = in.readString();
        createdAt=in.readString();
        name= in.readString();
        category = in.readString();
        shopId=in.readString();
        isFollowing=in.readString();
    }

    /**
     * Parcelable requires this public static field; the framework calls it to rebuild instances
     * and arrays.
     */
    public static final Creator<GetHomeSuggestions> CREATOR = new Creator<GetHomeSuggestions>() {
        @Override
        public GetHomeSuggestions createFromParcel(Parcel in) {
            return new GetHomeSuggestions(in);
        }

        @Override
        public GetHomeSuggestions[] newArray(int size) {
            return new GetHomeSuggestions[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getCoverImageURL() {
        return coverImageURL;
    }

    public void setCoverImageURL(String coverImageURL) {
        this.coverImageURL = coverImageURL;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(coverImageURL);
        parcel.writeString(badge);
        parcel.writeString(createdAt);
        parcel.writeString(name);
        parcel.writeString(category);
        parcel.writeString(shopId);
        parcel.writeString(isFollowing);
    }
}
