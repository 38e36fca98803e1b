/*
 * Plain data holder for one subscription entry: category, name, creation time, badge, cover image
 * URL, shop id, follow state and a formatted time, all stored as strings. It has no checks, so
 * every field stays null until its setter is called.
 */
package com.app.localvocal.bo;

public class GetHomeSubscription {


    private String category;
    private String name;
    private String createdAt;
    private String badge;
    private String coverImageURL;
    private String shopId;
    /**
     * Follow state is kept as text, so callers compare strings rather than test a boolean.
     */
    private String isFollowing;
    /**
     * Holds a display-ready time separate from the raw createdAt value.
     */
    private String formatedTime;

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

    public String getFormatedTime() {
        return formatedTime;
    }

    public void setFormatedTime(String formatedTime) {
        this.formatedTime = formatedTime;
    }
}
