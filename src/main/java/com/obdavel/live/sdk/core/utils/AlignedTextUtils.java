/*
 * Pads labels shorter than six characters so they line up with six-character ones. formatStr puts
 * a filler between each pair of characters, and formatText hides and scales each filler. formatStr
 * leaves the length in the static textLength, which formatText reads right after calling it.
 */
package com.obdavel.live.sdk.core.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

//字体对齐工具类

public class AlignedTextUtils {
    private static int textLength = 0;
    private static SpannableString spannableString;
    private static double multiple = 0;

    public static String formatStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        textLength = str.length();


        if (textLength >= 6) {
            return str;
        } else {
            StringBuilder newStr = new StringBuilder(str);
            // Inserting from the back keeps earlier indices valid, e.g. "abc" becomes "ab正c" then
            // "a正b正c"; a one-character string comes back unchanged.
            for (int i = textLength - 1; i > 0; i--) {
                newStr.insert(i, "正");
            }
            return newStr.toString();
        }
    }

    public static SpannableString formatText(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String formatTextStr = formatStr(str);

        // Text of six or more characters gets no fillers, so nothing in it is hidden or resized.
        if (textLength >= 6) {
            return new SpannableString(formatTextStr);
        }
        spannableString = new SpannableString(formatTextStr);

        // n characters get n-1 fillers, so counting a full-size filler as one width, each factor
        // brings the label to six widths: 2+1×4, 3+2×1.5, 4+3×2/3 and 5+4×1/4 all equal 6. Length
        // 1 matches no case and has no fillers.
        switch (textLength) {
            case 2:
                multiple = 4;
                break;
            case 3:
                multiple = 1.5;
                break;
            case 4:
                multiple = (double) 2 / 3;
                break;
            case 5:
                multiple = (double) 1 / 4;
                break;
        }
        //从第一个位置开始，设置前景颜色,每隔一个字符设置一次
        for (int i = 1; i < formatTextStr.length(); i += 2) {
            //设置前景颜色为透明色，同时按倍数缩放文字大小
            spannableString.setSpan(new RelativeSizeSpan((float) multiple), i, i + 1, Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), i, i + 1, Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
}
