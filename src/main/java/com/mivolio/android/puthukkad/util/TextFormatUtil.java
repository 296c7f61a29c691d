package com.mivolio.android.puthukkad.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivolio.android.puthukkad.activity.ImageFullViewActivity;

/**
 * Text helpers for the screens: null-safe text, sharing, and opening an image or a link.
 */
public class TextFormatUtil {

    /**
     * Returns the text, or "" for null.
     */
    public static String format(String text) {
        return text == null ? "" : text;
    }

    public static String formatText(String text) {
        return format(text);
    }

    public static String orEmpty(String text) {
        return format(text);
    }

    /**
     * Sends the content in EXTRA_TEXT as text/html through a chooser titled "Share using".
     */
    public static void share(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, "Share using"));
    }

    public static void shareText(Context context, String content) {
        share(context, content);
    }

    /**
     * Shows the image full screen.
     */
    public static void openImage(Context context, String imageUrl) {
        Intent intent = new Intent(context, ImageFullViewActivity.class);
        intent.putExtra(AppConstants.EXTRA_IMAGE_URL, imageUrl);
        context.startActivity(intent);
    }

    /**
     * Opens the link in a browser.
     */
    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
