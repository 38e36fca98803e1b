package com.app.localvocal.bo;

/**
 * Result of the shop profile request; shopProfile is only set when success is "1".
 */
public class ShopProfileReponse {

    private String success;
    private String error;
    private ShopProfile shopProfile;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ShopProfile getShopProfile() {
        return shopProfile;
    }

    public void setShopProfile(ShopProfile shopProfile) {
        this.shopProfile = shopProfile;
    }
}
