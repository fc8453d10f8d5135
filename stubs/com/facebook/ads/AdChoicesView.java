// Stand-in for the Audience Network SDK: the ad choices icon of a native ad, a small solid square.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    private static final int SIZE_DP = 16;

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setContentDescription("AdChoices");
        setBackgroundColor(0xFF1E88E5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }
}
