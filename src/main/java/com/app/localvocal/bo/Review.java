/*
 * Moves one review between screens as a Parcelable, writing and reading its five strings in the
 * same order. rate and createdAt can be set and are parcelled but have no getters here.
 * formatedTime is the display string kept beside createdAt.
 */
package com.app.localvocal.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One review of a shop; the rate is kept as the string the server sends.
 */
public class Review implements Parcelable {

    private String name;
    private String rate;
    private String review;
    private String createdAt;
    private String formatedTime;

    public Review() {
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected Review(Parcel in) {
        // This order must match writeToParcel exactly; swapping two reads would put each value
        // into the other field without any error.
        name = in.readString();
        rate = in.readString();
        review = in.readString();
        createdAt = in.readString();
        formatedTime = in.readString();
    }

    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getFormatedTime() {
        return formatedTime;
    }

    public void setFormatedTime(String formatedTime) {
        this.formatedTime = formatedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null fields are written as null strings and read back as null.
        parcel.writeString(name);
        parcel.writeString(rate);
        parcel.writeString(review);
        parcel.writeString(createdAt);
        parcel.writeString(formatedTime);
    }
}
