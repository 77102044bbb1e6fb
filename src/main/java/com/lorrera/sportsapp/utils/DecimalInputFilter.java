package com.lorrera.sportsapp.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    public static double maxValue = 500;
    Pattern numberPattern;

    public DecimalInputFilter(double maxValue) {
        DecimalInputFilter.maxValue = maxValue ;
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
                if (".".equals(source) && dstart == 0) {

                    return "0.";
                }
                if ("0".equals(source) && dstart == 0) {

                    return "";
                }
            }

        } else {
            if (!matcher.matches()) {//not contain
                return "";
            } else {
                if (".".equals(source)) {

                    return "";
                }

                int index = destText.indexOf(".");
                int len = destText.trim().length() - index;
                if (len > 1 && dstart > index) //maximum 1 digit after .
                    return "";
            }

        }

        String temp = destText.substring(0, dstart) + sourceText + destText.substring(dstart, destText.length());
        if(Double.parseDouble(temp)>maxValue)
            return dest.subSequence(dstart, dend);

        return dest.subSequence(dstart, dend) + sourceText;
    }
}
