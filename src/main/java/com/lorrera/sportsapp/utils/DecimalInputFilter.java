/*
 * InputFilter for a numeric EditText that accepts digits and a single decimal point and limits
 * typing after the point to one digit. It also refuses any edit whose resulting value exceeds the
 * limit. Each call judges the inserted text (source) against the text before the change (dest).
 */
package com.lorrera.sportsapp.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    /**
     * Static and overwritten by every constructor, so it holds the most recently created filter's
     * limit. filter() itself compares against the per-instance limit.
     */
    public static double maxValue = 500;
    Pattern numberPattern;
    private final double limit;

    public DecimalInputFilter(double maxValue) {
        DecimalInputFilter.maxValue = maxValue ;
        this.limit = maxValue;
        // Matches any run of digits and dots, including the empty string.
        numberPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            if(dstart == 0 && destText.indexOf(".") == 1)
                return "0";
            return "";

        }

        Matcher matcher = numberPattern.matcher(source);

        //no decimal point placed as yet
        if (!destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                // A point typed at the start becomes "0.", and a zero typed at the start is
                // refused.
                if (".".equals(sourceText) && dstart == 0) {

                    return "0.";
                }
                if ("0".equals(sourceText) && dstart == 0) {

                    return "";
                }
            }

        } else {
            if (!matcher.matches()) {//not contain
                return "";
            } else {
                // A second point is refused once dest already contains one.
                if (".".equals(sourceText)) {

                    return "";
                }

                int index = destText.indexOf(".");
                // len counts the point plus the characters after it. For "12.5", index is 2 and
                // len is 2, so further input after the point is refused, while edits before it are
                // still allowed.
                int len = destText.trim().length() - index;
                if (len > 1 && dstart > index) //maximum 1 digit after .
                    return "";
            }

        }

        // Builds the text the edit would produce. If it parses above the limit or fails to parse,
        // the replaced slice of dest is returned so nothing changes. Returning null accepts source
        // as typed.
        String temp = destText.substring(0, dstart) + sourceText + destText.substring(dend, destText.length());
        try {
            if(Double.parseDouble(temp)>limit)
                return dest.subSequence(dstart, dend);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }

        return null;
    }
}
