/*
 * Loads font files from the app's assets on first request and keeps each Typeface in a static map
 * keyed by asset file name, so all the font views share one instance per file.
 */
package com.mivolio.android.puthukkad.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
    private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface getTypeface(String assetFileName, Context context) {
        Typeface typeface = typefaceCache.get(assetFileName);

        if(typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetFileName);
            } catch(Exception e) {
                // A failed load returns null without caching anything, so the next call tries to
                // load the asset again.
                return null;
            }

            typefaceCache.put(assetFileName, typeface);
        }

        return typeface;
    }
}
