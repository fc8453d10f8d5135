// Stand-in for the Audience Network SDK: the view that shows a native ad's image or video, here a
// solid area.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF43A047);
    }
}
