// Stand-in for com.google.android.ads.nativetemplates.TemplateView (Google's native-ad template
// module, never published). An empty FrameLayout: no native ad ever loads here, so nothing is drawn.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }

    public void setStyles(NativeTemplateStyle styles) {
    }
}
