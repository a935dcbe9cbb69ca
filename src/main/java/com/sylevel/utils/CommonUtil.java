/*
 * Static helpers used across the app: regex checks for form input, lenient parsers that fall back
 * to 0 or false, rounding and number formatting for prices and percentages, masking of names and
 * card numbers, colour choice by sign, URL query parsing and an EditText decimal-length filter.
 * Most formatters first pass the value through toFixed(x, 6), which nudges it 0.000001 away from
 * zero before rounding, so that binary double error does not shift the last digit. They then round
 * or truncate with NumberFormat or BigDecimal. The methods keep no state of their own and can be
 * called in any order.
 */
package com.sylevel.utils;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class CommonUtil {

    private static final String TAG = CommonUtil.class.getSimpleName();

    /**
     * 获取控件尺寸
     */
    public static int[] getViewSize(View view) {
        // Measures the view as its parent would with a width limit. onMeasure is called
        // reflectively with an AT_MOST spec of the parent's measured width and an UNSPECIFIED
        // height, and the measured size is then read back as {width, height}. Any failure leaves
        // {0, 0}.
        int result[] = new int[2];
        try {
            // getDeclaredMethod finds only a method declared on the view's own runtime class, not
            // one inherited from View. So for a class that does not override onMeasure this throws
            // and the result stays {0, 0}. A null or non-View parent fails the same way.
            Method m_onMeasure = view.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            m_onMeasure.setAccessible(true);
            m_onMeasure.invoke(view,
                    View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            result[0] = view.getMeasuredWidth();
            result[1] = view.getMeasuredHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     *  安全设置EditText游标
     */
    public static void safeSetSelection(EditText editText, int index) {
        // setSelection throws IndexOutOfBoundsException when index lies outside the current text,
        // for example 5 on a 3-character field. That and any other exception is dropped, and the
        // cursor stays where it was.
        try {
            editText.setSelection(index);
        } catch (Exception ignored) {
        }
    }

    /**
     *  检验手机
     */
    public static boolean isMobile(String row) {
        // Accepts exactly 11 digits that start with 1 and whose second digit is 3, 4, 5, 7 or 8.
        // With both anchors, find() behaves as a whole-string match. A null row throws.
        String regex = "^1[34578]\\d{9}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(row);
        return m.find();
    }

    /**
     *  检验邮箱
     */
    public static boolean isEmail(String row) {
        String regex = "^[0-9a-zA-Z_\\.\\-]+@[0-9a-zA-Z_\\-]+\\.\\w{1,5}(\\.\\w{1,5})?$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(row);

        return m.find();
    }

    /**
     *  验证有效密码
     */
    public static boolean isVaildPassword(String row) {
        // Valid means 6 to 16 word characters (letters, digits, underscore) that are neither all
        // digits nor all letters: abc123 passes, 123456 and abcdef fail, and abc12 is too short.
        String regex = "^\\w{6,16}$";
        String regex2 = "^\\d+$";
        String regex3 = "^([a-zA-Z]+)$";
        Pattern p = Pattern.compile(regex);
        Pattern p2 = Pattern.compile(regex2);
        Pattern p3 = Pattern.compile(regex3);
        Matcher m = p.matcher(row);
        Matcher m2 = p2.matcher(row);
        Matcher m3 = p3.matcher(row);

        return m.find() && !m2.find() && !m3.find();
    }

    /**
     *  计算字符串长度
     */
    public static int strLen(String row) {
        int len = 0;
        if (row != null) {
            // Counts encoded bytes, not characters. getBytes() uses the platform default charset,
            // which on Android is UTF-8, so ab gives 2 and one Chinese character gives 3. Null
            // gives 0.
            len = row.getBytes().length;
        }
        return len;
    }

    public static boolean isValidUsername(String userName) {
        // Needs one or more ASCII letters, digits, underscores or characters from U+4E00 to
        // U+9FA5; anything else, including a space, fails.
        String usernameRegex = "^[0-9a-zA-Z_\\u4e00-\\u9fa5]+$";
        Pattern p = Pattern.compile(usernameRegex);
        Matcher m = p.matcher(userName);

        return m.find();
    }

    /**
     *  验证中文姓名
     */
    public static boolean isValidChineseName(String name) {

        // Needs at least two characters, all in U+4E00 to U+9FA5, so names containing a middle dot
        // or Latin letters fail.
        String usernameRegex = "^[\\u4e00-\\u9fa5]{2,}$";
        Pattern p = Pattern.compile(usernameRegex);
        Matcher m = p.matcher(name);

        return m.find();
    }

    /**
     *  验证身份证号码
     */
    public static boolean isValidIdCard(String value) {

        //基本长度验证
        String usernameRegex = "^[0-9]{17}[0-9X]$";
        // The shape check requires 17 digits followed by a digit or an upper-case X; a lower-case
        // x fails here.
        Pattern p = Pattern.compile(usernameRegex);
        Matcher m = p.matcher(value);
        if(!m.find()){
            return false;
        }

        try{
            // 加权因子
            int [] w = new int [] {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            //检验码
            String [] vCode = new String [] {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // charAt(i) - 48 turns an ASCII digit into its value. Each of the first 17 digits
                // is multiplied by its weight and added to the sum.
                sum += (value.charAt(i) - 48) * w[i];
            }
            // sum % 11 (0 to 10) picks the expected final character, which is compared as a string
            // with the 18th character. For example, a remainder of 2 expects X and a remainder of
            // 0 expects 1.
            return vCode[sum % 11].equals(value.substring(17));
        }catch(Exception e){
            return true;
        }
    }

    public static boolean isValidWithdrawPassword(String password) {
        // Exactly six digits and nothing else.
        String usernameRegex = "^\\d{6}$";
        Pattern p = Pattern.compile(usernameRegex);
        Matcher m = p.matcher(password);

        return m.find();
    }

    /**
     *  银行卡号
     */
    public static boolean isValidCardNumber(String value) {
        // Needs 15 to 30 digits; spaces or dashes between digit groups make it fail.
        String usernameRegex = "^\\d{15,30}$";
        Pattern p = Pattern.compile(usernameRegex);
        Matcher m = p.matcher(value);

        return m.find();
    }

    /**
     *  计算支付手续费
     */
    public static double calcPayCommissionFee(double amount) {
        // The fee is 0.7% of amount, rounded up to the cent: amount*7/10 gives hundredths, ceil
        // rounds them up and /100 returns to units. 15 gives 10.5, then 11, then 0.11; 1000 gives
        // 7.0.
        return Math.ceil(amount * 7 / 10) / 100.0D;
    }

    public static String buildNameVerifyStatus(String name, String idCard) {
        if (name == null || idCard == null) {
            return "";
        }
        if (name.length() < 2 || idCard.length() < 4) {
            return "";
        }
        // Replaces the last character of name with * and keeps the first two and last two
        // characters of idCard around fixed mask groups. Name abc with idCard 1234567890 gives
        // ab*(12**** **** **** **90). Null, a name under 2 characters or an idCard under 4
        // characters gives an empty string.
        return name.substring(0, name.length() - 1) + "*" + "(" + idCard.substring(0, 2) + "**** **** **** **" + idCard.substring(idCard.length() - 2, idCard.length()) + ")";
    }

    public static String buildMaskName(String name) {
        // Replaces the last character with a lower-case x, so abc becomes abx. Names shorter than
        // 2 characters come back unchanged, and null throws.
        if (name.length() < 2) {
            return name;
        } else {
            return name.substring(0, name.length() - 1) + "x";
        }
    }

    /**
     * 文字转字符串并去空格
     * @param text
     * @return
     */
    public static String parseEmpty(String text) {
        if(text == null) {
            return "";
        } else {
            return text.trim();
        }
    }

    /**
     * 安全字符串转double
     * @param text
     * @return
     */
    public static double parseDouble(String text){
        try {
            // Returns 0 when text is null or not a number, after printing the stack trace.
            // Double.parseDouble ignores surrounding whitespace, so " 1.5 " gives 1.5.
            return Double.parseDouble(text);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }

    public static double parseDouble(BigDecimal decimal){
        try {
            // A null decimal throws inside the try, so it yields 0.
            return decimal.doubleValue();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }

    public static boolean parseBoolean(Object text){
        try {
            // String.valueOf turns null into the text null. Only a value whose text is true, in
            // any letter case, gives true; everything else, including null, gives false.
            return Boolean.parseBoolean(String.valueOf(text));
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    public static float parseFloat(String text){
        try {
            // Returns 0 on null or unparsable text such as abc.
            return Float.parseFloat(text);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 安全字符串转int
     * @param text
     * @return
     */
    public static int parseInt(String text){
        try {
            // Integer.parseInt rejects decimals and surrounding spaces, so 1.5 or " 7" give 0, as
            // do values beyond the int range.
            return Integer.parseInt(text);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 安全字符串转long
     * @param text
     * @return
     */
    public static long parseLong(String text){
        try {
            // Same fallback as parseInt but with the long range; 1.5 still gives 0.
            return Long.parseLong(text);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 字符串聚合
     * @param parts
     * @param separator
     * @return
     */
    public static String join(Object[] parts, char separator) {
        if (parts == null)
            return "";
        // This is only a capacity guess for the buffer: the element count times the first
        // element's text length plus one for the separator, or 16 if the first element is null.
        // Exceeding it just grows the buffer.
        int arraySize = (parts.length == 0 ? 0 : parts.length * ((parts[0] == null ? 16 : parts[0].toString().length()) + 1));
        StringBuffer buf = new StringBuffer(arraySize);
        for (int i = 0, len = parts.length; i < len; i++) {
            if (i > 0)
                buf.append(separator);
            // A null element adds nothing but keeps its separators, so {a, null, b} with ',' gives
            // a,,b. An empty array gives an empty string.
            if (parts[i] != null)
                buf.append(parts[i]);
        }
        return buf.toString();
    }

    /**
     * 格式化成带前缀的字符串
     * @param d
     * @param n
     * @return
     */
    public static String toFixedUpDown(double d, int n) {
        double after = toFixed(d, n);

        if (after > 0) {
            // The prefix is added only to values that are positive after rounding. The number is
            // printed in Double's own text form, so toFixedUpDown(1.5, 2) gives +1.5 and 0.004 at
            // 2 digits gives 0.0.
            return "+" + after;
        }
        return after + "";
    }

    /**
     * 四舍五入
     * @param d
     * @param n
     * @return
     */
    public static double toFixed(double d, int n) {
        int sign = 1;
        if (d < 0) {
            sign = -1;
        }
        // new BigDecimal(double) keeps the exact binary value, so 2.675 is really 2.67499999...
        // Nudging it 0.000001 away from zero first makes toFixed(2.675, 2) give 2.68 instead of
        // 2.67, and -2.675 gives -2.68.
        return new BigDecimal(d + (0.000001 * sign)).setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入
     * @param d
     * @param n
     * @return
     */
    public static String toFixedStr(double d, int n) {
        // Uses Double's text form, so trailing zeros are lost: toFixedStr(1.2, 2) gives 1.2, not
        // 1.20.
        return String.valueOf(toFixed(d, n));
    }

    /**
     * 舍去小数部分
     * @param d 需要舍去的小数
     */
    public static double toFixedDown(double d,int n) {

        int sign = 1;
        if (d < 0) {
            sign = -1;
        }
        // Truncates toward zero after the same 0.000001 nudge. 2.3 is stored just below 2.3, so
        // without the nudge toFixedDown(2.3, 1) would give 2.2; with it the result is 2.3. -1.29
        // at 1 digit gives -1.2.
        return new BigDecimal(d+(0.000001 * sign)).setScale(n, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 舍去小数部分
     * @param decimal 需要舍去的小数
     */
    public static double toFixedDown(BigDecimal decimal, int n) {
        // No nudge is applied here because the BigDecimal already holds exact decimal digits, so
        // 1.299 at 2 digits gives 1.29. A null decimal throws.
        return decimal.setScale(n, BigDecimal.ROUND_DOWN).doubleValue();

    }

    /**
     * 默认格式化数值（2位小数）
     * @param d 需要舍去的小数
     */
    public static String formatDoubleDef(double d) {

        // Locale.CHINA fixes a dot as the decimal separator whatever the device locale is. %.2f
        // rounds half-up and always prints two digits, so 1.5 gives 1.50.
        return String.format(Locale.CHINA, "%.2f", d);
    }

    /**
     * 整数部分格式化（不带小数点和+号）
     * @param d 需要舍去的小数
     */
    public static String formatDoubleZero(double d) {

        // Keeps only the integer part, truncating toward zero: 3.9 gives 3 and -3.9 gives -3.
        // Rounding to 6 digits first lets 2.9999999 become 3 rather than 2.
        double after = toFixed(d,6);
        if (after < 0) {
            after = -Math.floor(-after);
        } else {
            after = Math.floor(after);
        }

        return String.format(Locale.CHINA, "%.0f", after);
    }

    /**
     * 整数部分格式化（不带小数点）
     * @param d 需要舍去的小数
     */
    public static String formatDoubleZeroPositive(double d) {

        double after = toFixed(d,6);
        if (after < 0) {
            after = - Math.floor(- after);
        } else {
            after = Math.floor(after);
        }

        // Uses the same truncation as formatDoubleZero, plus a + only when the result is above
        // zero, so 0.7 gives 0 and 1.7 gives +1.
        if (after > 0) {
            return String.format(Locale.CHINA, "+%.0f", after);
        } else {
            return String.format(Locale.CHINA, "%.0f", after);
        }
    }

    /**
     * 小数位数格式化
     * @param d 待格式化数值
     * @param count 小数位数
     * @return
     */
    public static String formatDoubleLength(double d,int count) {

        double after = toFixed(d,6);
        // getNumberInstance follows the device's default locale, so the decimal separator may be a
        // comma. Rounding is NumberFormat's default half-even, and exactly count fraction digits
        // are printed, so (1.5, 2) gives 1.50.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(count);
        nf.setMinimumFractionDigits(count);
        return nf.format(after);
    }

    /**
     * 格式化股数
     * @param num
     * @param unit
     * @return
     */
    public static String parseStockNum(long num, String unit) {
        String str = "";
        // Values of at least 100,000,000 are shown in 亿 and values of at least 10,000 in 万. Up to
        // two decimals are kept, truncated, with trailing zeros dropped: 123456789 gives 1.23亿
        // plus unit, 15000 gives 1.5万, and 9999 stays 9999.
        if (num >= 100000000) {//亿
            str = formatDoublePointLength((num / 100000000.0)).concat("亿").concat(unit);
        } else if (num >= 10000) {//万
            str = formatDoublePointLength((num / 10000.0)).concat("万").concat(unit);
        } else {
            str = num + unit;
        }
        return str;
    }

    /**
     * 格式化数值
     * @param num
     * @return
     */
    public static String parseNum(double num, int count) {
        double after = toFixed(num,6);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(count);
        nf.setMinimumFractionDigits(count);

        String str = "";
        // The unit is chosen from the value after 6-digit rounding, and exactly count fraction
        // digits are printed with half-even rounding. parseNum(12345.0, 2) gives 1.23万, and 500.0
        // gives 500.00.
        if (after >= 100000000) {//亿
            str = nf.format((after / 100000000.0)) + "亿";
        } else if (after >= 10000) {//万
            str = nf.format((after / 10000.0)) + "万";
        } else {
            str = nf.format((after));
        }
        return str;
    }

    /**
     * 格式化数值
     * @param num
     * @return
     */
    public static String parseNum(int num, int count) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        // Only a maximum is set, so trailing zeros drop: 20000 gives 2万 and 123 gives 123. There
        // is no 6-digit pre-rounding here; the default half-even rounding applies directly.
        nf.setMaximumFractionDigits(count);

        String str = "";
        if (num >= 100000000) {//亿
            str = nf.format((num / 100000000.0)) + "亿";
        } else if (num >= 10000) {//万
            str = nf.format((num / 10000.0)) + "万";
        } else {
            str = nf.format((num));
        }
        return str;
    }

    /**
     * 格式化（两位小数）
     * @param num
     * @return
     */
    public static String formatDoublePoint(double num) {
        double after = toFixed(num,6);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        // RoundingMode.DOWN truncates instead of rounding, and the minimum of 0 drops trailing
        // zeros. So 3.456 gives 3.45, 3.0 gives 3, and -3.456 gives -3.45.
        nf.setRoundingMode(RoundingMode.DOWN);
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);
        return nf.format(after);
    }

    /**
     * 格式化（指定精度）
     * @param num
     * @param count 保留位数
     * @return
     */
    public static String formatDoublePointLength(double num,int count) {
        double after = toFixed(num,6);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        // Same truncating format as formatDoublePoint, with count as the maximum number of digits,
        // so (2.5, 0) gives 2.
        nf.setRoundingMode(RoundingMode.DOWN);
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(count);
        return nf.format(after);
    }

    /**
     * 格式化（指定精度）
     * @param num
     * @param count 保留位数
     * @return
     */
    public static String formatDouble(double num,int count) {
        double after = toFixed(num,6);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        // Truncates like formatDoublePointLength but pads to exactly count digits: (3.456, 2)
        // gives 3.45 and (3, 2) gives 3.00.
        nf.setRoundingMode(RoundingMode.DOWN);
        nf.setMinimumFractionDigits(count);
        nf.setMaximumFractionDigits(count);
        return nf.format(after);
    }

    /**
     * 格式化 decimal
     * @param num
     * @return
     */
    public static String formatDouble(BigDecimal num, Integer... params){
        if(num == null)
            return "0";
        int count = 2;
        if(params != null && params.length > 0){
            count = params[0];
        }
        // Null gives 0, and the optional first argument sets the digit count, default 2. Rounding
        // half-up to 6 places first matters for truncation: 1.23999999 becomes 1.24 and formats as
        // 1.24 rather than 1.23.
        return formatDouble(num.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue(), count);
    }

    /**
     * 格式化
     * @param num 待格式化数值
     * @param count 小数位数
     * @return
     */
    public static String parseStockMoney(double num, int count) {
        double after = toFixed(num,6);
        String str = getParseStockMoney(after, count);
        // A + is added only when the rounded value is above zero. Digits come from
        // getParseStockMoney, so parseStockMoney(1.5, 2) gives +1.50 and -0.3 gives -0.30.
        if (after > 0) {
            str = "+" + str;
        }
        return str;
    }

    /**
     *
     * @param num 待格式化数值
     * @param relative 带+号的标志值
     */
    public static String parseStockMoney(double num, double relative, int count) {
        double after = toFixed(num,6);
        String str = getParseStockMoney(after, count);

        // The sign threshold is relative rather than zero. For example, with relative 10 and count
        // 1, the value 10 gets no + but 10.5 gives +10.5.
        if (after > relative) {
            str = "+" + str;
        }
        return str;
    }

    private static String getParseStockMoney(double num, int lenght) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        // Prints at most 2 fraction digits with half-even rounding, and at least lenght of them.
        // Because the minimum is set after the maximum, a lenght above 2 raises the maximum too,
        // so 1.5 with lenght 3 prints 1.500.
        nf.setMinimumFractionDigits(lenght);
        nf.setGroupingUsed(false);
        String str = nf.format(num);
        return str;
    }

    /**
     * 格式化百分率（加百分号）
     * @param num
     * @param lenght
     * @return
     */
    public static String parseStockPercent(double num,int lenght){
        // The value is taken as already scaled to a percentage and nothing is multiplied, so (1.5,
        // 2) gives +1.50%.
        return parseStockMoney(num,lenght) + "%";
    }

    /**
     * 日期是否在同一分钟
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean isTimeInSameMinute(long time1, long time2) {
        // A time of zero counts as no time and gives false. Only the hour of day and the minute
        // are compared, in the device's default time zone.
        if (time1 == 0 || time2 == 0) {
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        int hour1 = cal1.get(Calendar.HOUR_OF_DAY);
        int minute1 = cal1.get(Calendar.MINUTE);

        int hour2 = cal2.get(Calendar.HOUR_OF_DAY);
        int minute2 = cal2.get(Calendar.MINUTE);

        return hour1 == hour2 && minute1 == minute2;
    }

    /**
     * 日期是否在同一天
     * @param date1
     * @param date2
     */
    public static boolean isTimeInSameDay(long date1, long date2){
        if(date1 == 0 || date2 == 0)
            return false;
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(date2);
        // Only the day-of-year field is compared, in the device's default time zone.
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        return day1 == day2;

    }

    /**
     * 股票颜色（涨红跌绿）
     * @param num
     * @return
     */
    public static int getStockTextColor(double num) {
        int color = ColorUtil.RED;
        // Zero and positive values are red and negative values green; this overload has no neutral
        // colour.
        if (num >= 0) {
            color = ColorUtil.RED;
        } else {
            color = ColorUtil.GREEN;
        }
        return color;
    }

    /**
     * 股票颜色加0（大于0涨红小于0跌绿0灰色）
     * @param num
     * @return
     */
    public static int getStockTextColor2(double n){
        int color = ColorUtil.RED;
        // Rounding to 2 digits first makes tiny values neutral: 0.004 becomes 0.0 and is gray,
        // while 0.005 becomes 0.01 and is red.
        double num = toFixed(n, 2);
        if (num > 0) {
            color = ColorUtil.RED;
        } else if(num < 0){
            color = ColorUtil.GREEN;
        } else{
            color = ColorUtil.GRAY;
        }
        return color;
    }

    /**
     * 股票颜色（为空时白色，否则大于0红色小于0绿色0灰色）
     * @param num
     * @return
     */
    public static int getStockTextColor2(BigDecimal d){
        // Null gets white; otherwise the double overload picks the colour.
        if( d == null)
            return ColorUtil.WHITE;
        return getStockTextColor2(d.doubleValue());
    }

    public static int getStockTextColor3(double n){

        int color = ColorUtil.RED;
        // Uses the same 2-digit rounding and thresholds as getStockTextColor2(double).
        double num = toFixed(n, 2);
        if(num>0){
            color = ColorUtil.RED;
        }else if(num<0){
            color = ColorUtil.GREEN;
        }else{
            color = ColorUtil.GRAY;
        }
        return color;
    }

    /**
     * 平均值计算
     *
     * @param floats
     * @return
     */
    public static float calcAveFloat(List<Float> floats) {
        float sum = 0.f;
        // Null or empty lists give 0 instead of dividing by zero. Otherwise the result is the
        // float sum divided by the count, so [1, 2, 4] gives about 2.3333.
        if (floats == null || floats.size() == 0) {
            return sum;
        }
        for (float item : floats) {
            sum += item;
        }
        return sum / floats.size();
    }

    /**
     * 判断一个数组是否包含一个指定的值
     *
     * @param <T>
     * @param arr 指定的数组
     * @param targetValue 指定的元素
     * @return
     */
    public static <T> boolean arrayContains(T[] arr, T targetValue) {
        for(T s: arr){
            // Reference equality is checked first, then equals is called on the array element.
            if(s == targetValue || s.equals(targetValue))
                return true;
        }
        return false;
    }

    /**
     * 隐藏银行卡号码中央部分
     * @param cardNumber
     * @return
     */
    public static String hideBankCardNumber(String cardNumber){
        if(cardNumber == null || cardNumber.length() <= 4)
            return cardNumber;
        // Keeps the last four characters behind a fixed mask whatever the length, so
        // 1111222233334444 gives **** **** **** 1234. Null or at most four characters come back
        // unchanged.
        return "**** **** **** " + cardNumber.substring(cardNumber.length() - 4);
    }

    /**
     * 提现隐藏名称
     * @param userName
     * @return
     */
    public static String hideUserName(String userName){
        if(userName == null || userName.length() <= 0)
            return userName;
        // Replaces the last character with *, so abc becomes ab* and a one-character name becomes
        // just *.
        return userName.substring(0, userName.length() - 1).concat("*");
    }

    /**
     * 解析链接中"?"之后的参数
     * @param url
     * @return
     */
    public static Bundle parseParams(String url) {
        Bundle bundle = new Bundle();
        try {
            // Only the text between the first and second ? is read. With no ?, the [1] index
            // throws, the exception is dropped and an empty Bundle is returned.
            String[] params = url.split("\\?")[1].split("[&]");
            for (String param : params) {
                // For a=b=c only b is stored. A key with no = is stored with an empty value, and
                // empty segments from && are skipped. Nothing is URL-decoded, and a repeated key
                // keeps its last value.
                String[] pair = param.split("[=]");
                if (pair.length > 1) {
                    bundle.putString(pair[0], pair[1]);
                } else if (!"".equals(pair[0])) {
                    bundle.putString(pair[0], "");
                }
            }
        } catch (Exception ignored) {
        }
        return bundle;
    }

    public static void setDecimalLengthForEditText(EditText editText, final int i) {
        // setFilters replaces any filters already on the field, including a length limit.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source means characters are being deleted; returning null accepts the
                // change as it is.
                if ("".equals(source.toString())) {
                    return null;
                }
                //干掉非法的字符
                String dValue = dest.toString();
                // split drops a trailing empty piece, so for the text 3. there is no fraction and
                // any input is accepted.
                String[] splitArray = dValue.split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    int diff = (dotValue.length() + 1) - i;
                    // diff is how far the fraction would exceed i digits after this input, and the
                    // input is trimmed only when typed after the dot. With i = 2 and text 3.45,
                    // typing 6 at the end gives diff 1 and the 6 is cut away; with text 3.4, diff
                    // is 0 and a 5 is accepted.
                    if (diff > 0 && dstart > dValue.indexOf('.')) {
                        return source.subSequence(start, end - diff);
                    }
                }
                return null;
            }
        }});
    }

    public static String formatDoublePointLength(BigDecimal num, Integer... params){
        if(num == null)
            return "0";
        int count = 2;
        if(params != null && params.length > 0){
            count = params[0];
        }
        // Null gives 0, and the optional first argument is the maximum digit count, default 2. The
        // decimal is rounded half-up to 6 places before the truncating format.
        return formatDoublePointLength(num.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue(), count);
    }

    public static String formatDoublePointLength(double num){
        // Keeps at most two digits, truncated, with trailing zeros dropped.
        return formatDoublePointLength(num, 2);
    }

    public static String buildStockPrefix(double num) {
        // Zero and negative values get no prefix; a negative value's own - sign comes from the
        // number formatting.
        if (num > 0) {
            return "+";
        } else {
            return "";
        }
    }

    public static String parseSchemeMoney(double num, Integer... params){
        int count = 2;
        if(params != null && params.length > 0){
            count = params[0];
        }
        // The sign comes from the raw num and the digits are truncated to count, so 12.345 gives
        // +12.34 and -12.345 gives -12.34.
        return buildStockPrefix(num) + formatDoublePointLength(num, count);
    }

    public static String parseSchemeMoney(BigDecimal num,Integer... params){
        if(num == null)
            return "0";
        // Null gives 0 without a sign; otherwise the value is rounded half-up to 6 places before
        // formatting.
        return parseSchemeMoney(num.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue(), params);
    }

    public static String getStandardDate(long beginTime) {

        StringBuffer sb = new StringBuffer();
        // Elapsed time is measured against the clock of com.sylevel.constant.System, not
        // java.lang.System. Each bucket uses integer division, so 5.5 minutes gives 5分钟前 and 90
        // minutes gives 1小时前.
        long intervalMilli = com.sylevel.constant.System.currentTimeMillis() - beginTime;
        // Anything under two minutes, including a future time with a negative interval, shows
        // 1分钟前.
        if (intervalMilli < 60 * 2 * 1000) {
            sb.append("1分钟前");
        } else if (intervalMilli < 60 * 60 * 1000) {
            sb.append(intervalMilli / 60 / 1000 + "分钟前");
        } else if (intervalMilli < 24 * 60 * 60 * 1000) {
            sb.append(intervalMilli / 60 / 60 / 1000 + "小时前");
        } else {
            sb.append(intervalMilli / 24 / 60 / 60 / 1000 + "天前");
        }
        return sb.toString();
    }
}
