package com.evrevex.android_core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    /**
     * Not null and holding a non-whitespace character.
     */
    public static boolean hasText(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Not null; a collection, map or text must also be non-empty.
     */
    public static boolean isNotNull(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof Collection) {
            return !((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return !((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() > 0;
        }
        return true;
    }

    /**
     * Equal objects, or equal text (so a number equals its string form); two nulls are equal.
     */
    public static boolean equals(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.equals(b) || a.toString().equals(b.toString());
    }

    /**
     * Counts of 10000 or more as "1.2w"; other text comes back as is, null as "0".
     */
    public static String wFormat(String count) {
        if (count == null || count.isEmpty()) {
            return "0";
        }
        if (!NUMBER.matcher(count).matches() || count.length() < 5) {
            return count;
        }
        BigDecimal w = new BigDecimal(count).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(w) + "w";
    }

    /**
     * A date as yyyy-MM-dd: from epoch milliseconds (or seconds) or from text starting with it.
     */
    public static String dateConver(Object time) {
        return formatTime(time, "yyyy-MM-dd");
    }

    /**
     * A time as yyyy-MM-dd HH:mm:ss from epoch milliseconds (or seconds); other text as is.
     */
    public static String dateFormat(Object time) {
        return formatTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    private static String formatTime(Object time, String pattern) {
        if (time == null) {
            return "";
        }
        String text = time.toString().trim();
        if (NUMBER.matcher(text).matches()) {
            long value = Long.parseLong(text);
            if (value < 100000000000L) {
                value *= 1000;
            }
            return new SimpleDateFormat(pattern, Locale.US).format(new Date(value));
        }
        if (text.length() > pattern.length()) {
            return text.substring(0, pattern.length()).replace('T', ' ');
        }
        return text.replace('T', ' ');
    }

    /**
     * 13812345678 becomes 138****5678; shorter than 7 characters comes back as is.
     */
    public static String encryptPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Rounded half-up to two decimals.
     */
    public static double formatDouble2(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * At most two decimals, no grouping: 1234.5 as "1234.5".
     */
    public static NumberFormat numberFormat() {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * Always two decimals, no grouping: 1234.5 as "1234.50".
     */
    public static NumberFormat numberFormat2() {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * A mainland mobile number: 11 digits, 1 then 3-9.
     */
    public static boolean isMobileNO(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
