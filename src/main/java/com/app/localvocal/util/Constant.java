/*
 * Holds app-wide constants: a fixed coordinate pair, two form links, integer codes for request
 * kinds and list types, string keys, backend endpoint URLs and action tags. Every member is static
 * and final, so the values are fixed at compile time and shared by any class that reads them.
 * Nothing here keeps state or needs calls in a set order.
 */
package com.app.localvocal.util;

public class Constant {

    /**
     * Fixed numeric coordinates, kept apart from the Latitude and Longitude string keys further
     * down, which are names and not values.
     */
    public final static double LATTITUDE = 19.1004375;
    public final static double LONGITUDE = 72.8452364;
    public final static String contactUsUrl = "http://forms.example/contact";
    public final static String feedBackUrl = "http://forms.example/feedback";

    /**
     * Request-kind codes 100 to 103, each distinct within this group.
     */
    public static final int HTTP_NON_MULTIPART = 100;
    public static final int HTTP_MULTIPART = 101;
    public static final int HTTP_GET = 102;
    public static final int HTTP_POST_JSON = 103;
    /**
     * Keys that name stored or passed values. Code that reads them should use the constant and not
     * retype the text, because the text can differ from the constant name; isLoggedIn, for one,
     * holds "positon_clicked".
     */
    public static final String loginDetails="loginDetails";
    public static final String requestDetails="requestDetails";
    public static final String friendlists="friends";
    public static final String requestID="requestID";
    public static final String raisedAmount="raisedAmount";
    public final static String isLoggedIn = "positon_clicked";
    public final static String SHOPID = "SHOPID";
    public final static String shopName = "shopName";
    public final static String shopAddress = "shopAddress";
    public final static String getHomeSuggestionsArrayList = "getHomeSuggestionsArrayList";
    public final static String seeAllReviews = "reviews";
    /**
     * These codes reuse 101 to 103, the same numbers as HTTP_MULTIPART, HTTP_GET and
     * HTTP_POST_JSON, so a code only has meaning within the group it came from.
     */
    public static final int TYPE_SEE_ALL = 101;
    public static final int TYPE_CATEGORY = 102;
    public static final int TYPE_FULL_SEARCH = 103;
    public static final String type = "type";
    public static final String constant_type = "constant_type";
    public static final String postData_list = "post_data_list";
    public static final String search_title = "search_title";
    public static final String imagesArray = "imagesArray";
    public static final String last_updated = "last_updated";
    public static final String current_date = "current_date";
    public static final String FeedPost = "feed_posts";
    public static final String FeedDetails = "feed_details";
    public static final String ProfileData = "ProfileData";
    public static final String Latitude = "Latitude";
    public static final String Longitude = "Longitude";

    /**
     * Interface fields are implicitly public, static and final. Each endpoint is BASEURL_api
     * joined with a path, so LOGIN_USER is the base followed by "loginUser". Changing the base
     * moves every endpoint at once.
     */
    public interface API {
        String BASEURL_api = "https://app-backend.example/api/";
        String LOGIN_USER = API.BASEURL_api + "loginUser";
        String FB_CHECK = API.BASEURL_api + "facebookCheck";
        String RESEND_PIN = API.BASEURL_api + "resendPin";
        String SEARCH_QUERY_PARTIAL = API.BASEURL_api + "partialSearch";
        String SEARCH_QUERY_fullSearch = API.BASEURL_api + "fullSearch";
        String GetHomeDetails = API.BASEURL_api + "getHomeDetails";
        String giveReview = API.BASEURL_api + "giveReview";
        String getPosts = API.BASEURL_api + "getShopPosts";
        String followShop = API.BASEURL_api + "followShop";
        String getShopProfile = API.BASEURL_api + "getShopProfile";
        String click = API.BASEURL_api + "postAnalytics";
        String getFeedPosts = API.BASEURL_api + "getFeedPosts";
    }

    /**
     * Each of the twenty tags is a distinct string that starts with "API_ACTION_", so tags can be
     * compared by value. The suffix does not always match the constant name: GET_hashKeyGenerator
     * ends in "hashKeyGenerator".
     */
    public interface API_ACTION {
        String LOGIN_USER = "API_ACTION_LOGIN_USER";
        String imageUpload = "API_ACTION_imageUpload";
        String CREATE_REQUEST = "API_ACTION_CREATE_REQUEST";
        String donate = "API_ACTION_donate";
        String REQUEST_LIST = "API_ACTION_REQUEST_LIST";
        String REQUEST_DETAILS = "API_ACTION_REQUEST_DETAILS";
        String SHARE_BOOKING = "API_ACTION_SHARE_BOOKING";
        String SEARCH_QUERY_PARTIAL = "API_ACTION_SEARCH_QUERY_PARTIAL";
        String SEARCH_QUERY_full = "API_ACTION_SEARCH_QUERY_full";
        String REQUEST_Refresh = "API_ACTION_REQUEST_Refresh";
        String REQUEST_LoadMore = "API_ACTION_REQUEST_LoadMore";
        String REQUEST_RESEND_PIN = "API_ACTION_REQUEST_RESEND_PIN";
        String REQUEST_GetHomeDetails = "API_ACTION_REQUEST_GetHomeDetails";
        String REQUEST_getPosts = "API_ACTION_REQUEST_getPosts";
        String REQUEST_giveReview = "API_ACTION_REQUEST_giveReview";
        String REQUEST_followShop = "API_ACTION_REQUEST_followShop";
        String REQUEST_click = "API_ACTION_REQUEST_click";
        String REQUEST_getFeedPosts = "API_ACTION_REQUEST_getFeedPosts";
        String GET_hashKeyGenerator = "API_ACTION_hashKeyGenerator";
        String REQUEST_getShopProfile = "API_ACTION_REQUEST_getShopProfile";
    }


}
