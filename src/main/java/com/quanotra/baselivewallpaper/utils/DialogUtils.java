/*
 * Builds and shows support AlertDialogs in a single call. Each button is added only when its label
 * is non-empty, so a caller leaves a button out by passing null or an empty string.
 */
package com.quanotra.baselivewallpaper.utils;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.support.v7.app.AlertDialog.Builder;
import android.text.TextUtils;

public class DialogUtils {

    public static void showBasicDialog(Context c, String title, String content,
            String positiveText, String negativeText,
            OnClickListener positiveCb, OnClickListener negativeCb) {
        // Passing null as the neutral label means the neutral button is never added.
        showBasicDialog(c, title, content, positiveText, null, negativeText, positiveCb, null, negativeCb);
    }
    
    public static void showBasicDialog(Context c, String title, String content,
            String positiveText, String neutralText,
            String negativeText,
            OnClickListener positiveCb,
            OnClickListener neutralCb,
            OnClickListener negativeCb) {
        Builder dialog = new Builder(c);
        dialog.setTitle(title);
        dialog.setMessage(content);
        // TextUtils.isEmpty treats null and an empty string the same way, so either one leaves the
        // button out. A label with a null listener still adds a button, which just dismisses the
        // dialog.
        if (!TextUtils.isEmpty(positiveText)) {
            dialog.setPositiveButton(positiveText, positiveCb);
        }
        if (!TextUtils.isEmpty(neutralText)) {
            dialog.setNeutralButton(neutralText, neutralCb);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            dialog.setNegativeButton(negativeText, negativeCb);
        }
        dialog.show();
    }
    
    public static void showListItems(Context c, String title, String[] items,
            OnClickListener onItemSelectedCb,
            String positiveText, String negativeText,
            OnClickListener positiveCb, OnClickListener negativeCb) {
        Builder dialog = new Builder(c);
        dialog.setTitle(title);
        
        // onItemSelectedCb receives the index of the tapped row in items as its which argument.
        dialog.setItems(items, onItemSelectedCb);
        
        if (!TextUtils.isEmpty(positiveText)) {
            dialog.setPositiveButton(positiveText, positiveCb);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            dialog.setNegativeButton(negativeText, negativeCb);
        }
        dialog.show();
    }

}
