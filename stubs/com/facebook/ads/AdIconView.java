// Stand-in for the Audience Network SDK: the view that shows a native ad's icon, here a solid square.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFB8C00);
    }
}
