/*
 * Keeps typed text to a decimal amount and reports values that fall outside a minimum or maximum.
 * The number of decimal places comes from how the minimum prints as a float. filter accepts only
 * digits and points, refuses a second point, a leading point and a digit after a lone 0, and
 * blocks digits past the allowed places. Returning null keeps the typed text, and returning ""
 * drops it.
 */
package com.dj.mc.helper;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    private Pattern mPattern;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private float mMinValue;
    /**
     * This default applies when the one-limit constructor is used; it is Integer.MAX_VALUE stored
     * as a float.
     */
    private float mMaxValue = 2147483647;
    private int mPointerLength;
    private OnInputLimitListener mOnInputLimitListener;

    public interface OnInputLimitListener {
        void onInputLimit(boolean isMax, float limitValue);
    }


    public CashierInputFilter(float minValue, float maxValue, OnInputLimitListener onInputLimitListener) {
        this.mMinValue = minValue;
        this.mMaxValue = maxValue;
        // Places are counted after the point of the smaller limit as String.valueOf prints it. For
        // example, 0.01f prints as "0.01", giving 2, and 1f prints as "1.0", giving 1.
        String mMinValueComplete = String.valueOf(Math.min(mMaxValue, mMinValue));
        int p = mMinValueComplete.indexOf(".");
        if (p != -1) {
            mPointerLength = mMinValueComplete.substring(p + 1).length();
        }
        // The pattern matches any run of digits and points, including the empty string.
        mPattern = Pattern.compile("([0-9]|\\.)*");
        this.mOnInputLimitListener = onInputLimitListener;
    }

    public CashierInputFilter(float minValue, OnInputLimitListener onInputLimitListener) {
        this.mMinValue = minValue;
        String minValueString = String.valueOf(mMinValue);
        int p = minValueString.indexOf(".");
        if (p != -1) {
            mPointerLength = minValueString.substring(p + 1).length();
        }
        mPattern = Pattern.compile("([0-9]|\\.)*");
        this.mOnInputLimitListener = onInputLimitListener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除字符的合法性
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion, and returning "" lets it go ahead unchanged.
            return "";
        }

        //判断数字以及小数点的正确性
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                // The text already has a point, so a second one is refused.
                if (sourceText.contains(POINTER)) {
                    return "";
                }
                //验证小数的位数
                int diff = dstart - destText.indexOf(POINTER);
                // At exactly the allowed places the character is kept. The listener is told if
                // dest plus source parses above the maximum or below the minimum, but the input is
                // not blocked.
                if (mPointerLength == diff) {
                    float wantValue = Float.parseFloat(destText + sourceText);
                    if (wantValue > mMaxValue) {
                        if (mOnInputLimitListener != null) {
                            mOnInputLimitListener.onInputLimit(true, mMaxValue);
                        }
                    } else if (wantValue < mMinValue) {
                        if (mOnInputLimitListener != null) {
                            mOnInputLimitListener.onInputLimit(false, mMinValue);
                        }
                    }
                } else if (mPointerLength < diff) {
                    // Beyond the allowed places, the replaced part of dest is returned, so the
                    // edit leaves the text as it was.
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A point cannot start an empty field, and after a lone "0" only a point may
                // follow, so "05" is refused while "0." is kept.
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }
        // Null keeps the source exactly as typed.
        return null;
    }
}
