/*
 * Holds everything the shop profile request returns: text details, latitude and longitude as
 * doubles, and lists of menu image URLs, store image URLs and Review objects. It is a plain holder
 * and is not Parcelable. Some fields have setters but no getters here, so their values are stored
 * but cannot be read back from this class.
 */
package com.app.localvocal.bo;

import java.util.ArrayList;

/**
 * Profile of one shop as the server sends it; coordinates are numbers, the rest strings.
 */
public class ShopProfile {

    private String speciality;
    private String workingHours;
    private String address;
    private String category;
    private String ratings;
    private String name;
    private String area;
    private String imageURL;
    private String phoneNumber;
    private String isChatAvailable;
    private String distance;
    private String isFollowing;
    /**
     * Unlike the other fields these are doubles; a profile whose coordinates were never set
     * reports 0.0, 0.0.
     */
    private double longitude;
    private double latitude;
    private String numberOfFollowing;
    private String weekDays;
    private String categoryImageURL;
    /**
     * The setters keep the caller's list object itself, so later changes to that list are seen
     * through these getters.
     */
    private ArrayList<String> menuImageArrayList;
    private ArrayList<String> storeImageArrayList;
    /**
     * Review entries are Parcelable, so one can be passed on to another screen by itself.
     */
    private ArrayList<Review> reviewArrayList;

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setIsChatAvailable(String isChatAvailable) {
        this.isChatAvailable = isChatAvailable;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * No range check is made; any double is stored as given.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setNumberOfFollowing(String numberOfFollowing) {
        this.numberOfFollowing = numberOfFollowing;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public String getCategoryImageURL() {
        return categoryImageURL;
    }

    public void setCategoryImageURL(String categoryImageURL) {
        this.categoryImageURL = categoryImageURL;
    }

    public ArrayList<String> getMenuImageArrayList() {
        return menuImageArrayList;
    }

    public void setMenuImageArrayList(ArrayList<String> menuImageArrayList) {
        this.menuImageArrayList = menuImageArrayList;
    }

    public ArrayList<String> getStoreImageArrayList() {
        return storeImageArrayList;
    }

    public void setStoreImageArrayList(ArrayList<String> storeImageArrayList) {
        this.storeImageArrayList = storeImageArrayList;
    }

    public ArrayList<Review> getReviewArrayList() {
        return reviewArrayList;
    }

    public void setReviewArrayList(ArrayList<Review> reviewArrayList) {
        this.reviewArrayList = reviewArrayList;
    }
}
