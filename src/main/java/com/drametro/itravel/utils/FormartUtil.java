/*
 * Static helpers for random alphanumeric strings, lenient string-to-number parsing that falls back
 * to a default, colouring a character range in a TextView, and half-up decimal rounding. The
 * parsing helpers swallow exceptions and return the default instead of throwing.
 */
package com.drametro.itravel.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 格式化帮助类
 */
public class FormartUtil {
	/**
	 * 随机生成num位的字符串
	 * @param num
	 * @return
	 */
	public static String getStringRandom(int num) {
		String val = "";
		Random random = new Random();
		// A num of zero or less skips the loop and returns "".
		for (int i = 0; i < num; i++) {//num 为生成字符串的长度
			// Each position becomes a letter or a digit with equal chance; a digit is 0 to 9.
			String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
			if ("char".equals(charOrNum)) {
				// 产生大小写字母
				int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
				val += (char)(choice + random.nextInt(26));
			} else if ("num".equals(charOrNum)) {
				val += random.nextInt(10);
			}
		}
		return val;
	}

	public static int minusTwoString(String str1, String str2) {
		int ans=0;
		try {
			// Either argument being null makes trim throw, and the result stays 0. A non-numeric
			// argument counts as 0, so "12" minus "abc" gives 12.
			ans= StringToInt(str1.trim(), 0)-StringToInt(str2.trim(), 0);
		} catch (Exception e) {
		}
       return ans;
   }

	/**
	 * String类型转换为int
	 */
	public static int StringToInt(String str, int defValue) {
		// Null or empty input returns the default without parsing. Input that fails to parse as an
		// int, such as "3.5", also returns the default.
		if (TextUtils.isEmpty(str))
			return defValue;
		try {
			defValue = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return defValue;
	}


	/**
	 * String类型转换为float
	 */
	public static float StringToFloat(String str, float defValue) {
		try {
			// Null or malformed input makes the parse throw, and the exception is caught, so the
			// default comes back.
			defValue = Float.parseFloat(str);
		} catch (Exception e) {
		}
		return defValue;
	}

	/**
	 * String类型转换为Double
	 */
	public static double StringToDouble(String str, double defValue) {
		try {
			defValue = Double.parseDouble(str);
		} catch (Exception e) {
		}
		return defValue;
	}

	/**
	 * 格式化TextView内容
	 * @param txView
	 * @param content 文本内容
	 * @param start    开始位置
	 * @param end      结束位置
	 * @param color    改变后的颜色值
	 */
	public static void formartTextView(TextView txView, String content, int start, int end, int color) {
		txView.setText(content);
		// start and end index the trimmed text, so leading spaces in content shift the coloured
		// range. end beyond the trimmed length makes setSpan throw.
		SpannableStringBuilder builder = new SpannableStringBuilder(txView.getText().toString().trim());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
		builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txView.setText(builder);
	}


	/**
	 * 提供精确的小数位四舍五入处理。
	 * @param v 需要四舍五入的数字
	 * @param scale  小数点后保留几位
	 * @return 四舍五入后的结果
	 */
	public static double round(double v,int scale){
		if(scale<0){
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Building the number from its string keeps the short decimal form. With scale 2, 2.675
		// rounds to 2.68, whereas the exact binary value of 2.675 lies slightly below it and would
		// round to 2.67.
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		// Dividing by one changes nothing but applies the scale and the half-up rounding mode.
		return b.divide(one,scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
