/*
 * Paints spanned text in a chosen color and turns its underline on or off by the flag, in place of
 * the default underline drawing.
 */
package com.obdavel.live.sdk.core.utils;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    private int linkColor;
    private boolean showUnderline;

    public NoUnderlineSpan(int linkColor, boolean showUnderline) {
        this.linkColor = linkColor;
        this.showUnderline = showUnderline;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(linkColor);
        paint.setUnderlineText(showUnderline);
    }
}
