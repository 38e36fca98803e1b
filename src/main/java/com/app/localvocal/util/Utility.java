package com.app.localvocal.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.app.localvocal.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility {

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm" text; null when it does not parse.
     */
    public static Date String2Date(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the dialer on the given number.
     */
    public static void call(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * Starts loading the image at url into imageView and returns the drawable to show there
     * meanwhile (the default shop image).
     */
    public static Drawable drawableFromUrl(Context context, String url, ImageView imageView) {
        if (url != null && !url.isEmpty()) {
            Picasso.with(context).load(url).placeholder(R.drawable.default_shop).error(R.drawable.default_shop)
                    .transform(new CircleTransform()).into(imageView);
        }
        return ContextCompat.getDrawable(context, R.drawable.default_shop);
    }
}
