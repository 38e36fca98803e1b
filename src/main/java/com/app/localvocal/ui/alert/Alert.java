/*
 * Builds an AlertDialog from the given texts and listeners and shows it at once. The message is
 * always set; the title and each button are added only when their text is non-empty.
 */
package com.app.localvocal.ui.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Shows a simple dialog. An empty title or button text leaves that part out.
 */
public class Alert {

    public static void alert(Context context, String title, String message, String negativeText, String positiveText,
                             DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(negativeText)) {
            // LoginActivity passes "" here and "Ok" below, so its dialogs show only the positive
            // button; a null listener is passed on to the builder as it is.
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        builder.show();
    }
}
