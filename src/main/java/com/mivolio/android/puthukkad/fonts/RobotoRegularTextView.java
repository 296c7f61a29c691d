/*
 * A TextView that draws its text in roboto_regular.ttf from the app's assets. Every constructor,
 * whether called from code or during XML inflation, applies the typeface through TypefaceCache.
 */
package com.mivolio.android.puthukkad.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoRegularTextView extends TextView {
    public RobotoRegularTextView(Context context) {
        super(context);

        applyTypeface(context);

    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    /**
     * A null result from the cache leaves the view with the default typeface.
     */
    private void applyTypeface(Context context) {
        setTypeface(TypefaceCache.getTypeface("roboto_regular.ttf", context));
    }
}
