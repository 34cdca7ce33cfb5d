/*
 * Text view that always reports itself as focused, so TextView behaviour tied to focus, such as
 * marquee scrolling of ellipsized text, runs without the view holding real focus.
 */
package com.obdavel.live.sdk.business.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //强制返回得到焦点
    @Override
    public boolean isFocused() {
        return true;
    }
}
