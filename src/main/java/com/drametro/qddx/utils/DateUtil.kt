/*
 * Formats, parses and compares dates with SimpleDateFormat under Locale.CHINA, building a new
 * formatter on each call. Parsing goes through getDate, which never throws, so the string
 * overloads fall back to the current time on bad input. The relative-label, chat-label, countdown
 * and age helpers all measure against the current clock. The millisecond unit constants and
 * pattern fields are shared mutable state that these methods read.
 */
package com.drametro.qddx.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    @JvmField var YEAR_TEMPLATE: String
    @JvmField var TIME_TEMPLATE: String
    @JvmField var SIMPLE_TEMPLATE:String
    @JvmField var STAMP_TEMPLATE:String
    @JvmField val STAMP_CHINA:String = "yyyy年MM月dd日HH时mm分ss秒"

    /**
     * Each unit builds on the one before it, in milliseconds. MONTH is fixed at 30 days and YEAR
     * at 365, so neither one tracks the calendar.
     */
    @JvmField var MILLISECONDS: Long = 1
    @JvmField var SECONDS = MILLISECONDS * 1000
    @JvmField var MINUTE = SECONDS * 60
    @JvmField var HOUR = MINUTE * 60
    @JvmField var DAY = HOUR * 24
    @JvmField var WEEK = DAY * 7
    @JvmField val MONTH = DAY * 30
    @JvmField var YEAR = DAY * 365
    @JvmField val DECADE = YEAR * 10

    /**
     * SIMPLE_TEMPLATE is built from the two patterns above, so those must be assigned first.
     * Reassigning YEAR_TEMPLATE or TIME_TEMPLATE later leaves SIMPLE_TEMPLATE unchanged.
     */
    init {
        YEAR_TEMPLATE = "yyyy-MM-dd"
        TIME_TEMPLATE = "HH:mm:ss"
        SIMPLE_TEMPLATE = "${YEAR_TEMPLATE} ${TIME_TEMPLATE}"
        STAMP_TEMPLATE = "yyyy-MM-dd-HH-mm-ss-SS"
    }

    @JvmStatic
    fun getDate(time: String?, pattern: String): Date {
        // Any exception during parsing yields the current time, so callers can't tell a failed
        // parse from "now".
        return try {
            SimpleDateFormat(pattern, Locale.CHINA).parse(time)
        } catch (e: Exception) {
            Date()
        }
    }

    @JvmStatic
    fun getDay(): Date{
        // Formatting and reparsing drops the time fields, giving midnight today in the default
        // time zone. getMonth and getYear do the same for the first day of the month and of the
        // year.
        val p = "yyyy-MM-dd"
        val day = SimpleDateFormat(p, Locale.CHINA).format(Date())
        return getDate(day, p)
    }

    @JvmStatic
    fun getMonth(): Date{
        val p = "yyyy-MM"
        val day = SimpleDateFormat(p, Locale.CHINA).format(Date())
        return getDate(day, p)
    }

    @JvmStatic
    fun getYear(): Date{
        val p = "yyyy"
        val day = SimpleDateFormat(p, Locale.CHINA).format(Date())
        return getDate(day, p)
    }

    @JvmStatic
    fun getYearAsInt(): Int{
        val p = "yyyy"
        val day = SimpleDateFormat(p, Locale.CHINA).format(Date())
        return day.toInt()
    }

    @JvmStatic
    fun getFormatString(date: Date, pattern: String): String {
        return try {
            SimpleDateFormat(pattern, Locale.CHINA).format(date)
        } catch (e: Throwable) {
            ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getFormatString(data: String?, parse: String, pattern: String, default: String = ""): String {
        // getDate never throws, so an unparsable non-null string is formatted as the current time.
        // The default comes back only for null input or a formatter error.
        return if(data == null) default else try {
            val d = getDate(data, parse)
            return getFormatString(d, pattern)
        } catch (e: Throwable) {
            default
        }
    }

    @JvmStatic
    fun getCountDownString(date: Date?): ArrayList<String> {
        val array = arrayListOf<String>()
        if (date != null){
            // A past date gives a negative difference, and then every field is zero or negative.
            // For example, 90061000 ms splits as day 1, hour 25-24=1, min 1501-1440-60=1 and s
            // 90061-86400-3600-60=1.
            val countDown = date.time - Date().time
            val day = countDown/(1000*60*60*24)
            val hour = (countDown/(1000*60*60)-24*day)
            val min = (countDown/(1000*60)-24*day*60-60*hour)
            val s = (countDown/(1000)-24*day*60*60 -60*hour*60-60*min)
            array.add("${day}")
            array.add("${hour}")
            array.add("${min}")
            array.add("${s}")
        }
        return array
    }

    @JvmStatic
    fun getCountDownString(date: Date?, dateNow: Date?): ArrayList<String> {
        val array = arrayListOf<String>()
        // Same split as the single-argument overload, but measured against the caller's dateNow so
        // it can be tested against a fixed clock. It returns an empty list if either date is null.
        if (date != null && dateNow != null){
            val countDown = date.time - dateNow.time
            val day = countDown/(1000*60*60*24)
            val hour = (countDown/(1000*60*60)-24*day)
            val min = (countDown/(1000*60)-24*day*60-60*hour)
            val s = (countDown/(1000)-24*day*60*60 -60*hour*60-60*min)
            array.add("${day}")
            array.add("${hour}")
            array.add("${min}")
            array.add("${s}")
        }
        return array
    }

    @JvmStatic
    fun getFormatString(date: Date?): String {
        return if (date != null){
            // A future date gives a negative duration, which matches no range and falls to the
            // plain date. For example, 90 minutes gives 5400000/HOUR = 1, which yields "1小时前".
            val duration = Date().time - date.time
            when {
                duration in 0..(MINUTE -1)-> "刚刚"
                duration in MINUTE..(HOUR -1) -> "${(duration / MINUTE).toInt()}分钟前"
                duration in HOUR..(DAY -1) -> "${(duration / HOUR).toInt()}小时前"
                duration in DAY..(WEEK -1)-> "${(duration / DAY).toInt()}天前"
                else -> getFormatString(date, YEAR_TEMPLATE)
            }
        }else{
            // For null input, today's date is shown.
            getFormatString(Date(), YEAR_TEMPLATE)
        }
    }

    @JvmStatic
    fun getFormatString(date: String?, pattern: String): String {
        return if (date != null){
            // Here pattern describes the input string, while the output is always the relative
            // label.
            val simpleDate = getDate(date, pattern)
            getFormatString(simpleDate)
        }else{
            ""
        }
    }


    @JvmStatic
    fun getChatFormatString(date: Date?): String {
        return if (date != null){
            // The order matters: today is checked before yesterday, and both before the same-year
            // case, so each date gets the most specific label.
            when{
                isToday(date) -> SimpleDateFormat("HH:mm", Locale.CHINA).format(date)
                isYesterday(date) -> "昨天" + SimpleDateFormat("HH:mm", Locale.CHINA).format(date)
                isThisYear(date) -> SimpleDateFormat("MM-dd  HH:mm", Locale.CHINA).format(date)
                else -> SimpleDateFormat(SIMPLE_TEMPLATE, Locale.CHINA).format(date)
            }
        }else{
            ""
        }
    }

    @JvmStatic
    fun getTimeStamp(): String {
        return getFormatString(Date(), STAMP_TEMPLATE)
    }


    /**
     * 获取年龄，返回0:新生婴儿 1:1岁 以此类推
     */
    @JvmStatic
    fun getAge(time: Long): Int {
        val birth = Date(time)
        val now = Date()
        // Subtracting the years first and then one more when this year's birthday hasn't arrived
        // gives whole years. For example, a difference of 24 years with the birth day on day 15
        // and today on day 14 of the same month gives 23.
        var age = (now.getBirthYear() - birth.getBirthYear())
        if (birth.getBirthMonth() > now.getBirthMonth() ||
            birth.getBirthMonth() == now.getBirthMonth() && birth.getBirthDay() > now.getBirthDay()) {
            age--
        }
        return age
    }


    @JvmStatic
    fun Date.getBirthYear(): Int {
        val simpleDateFormat = SimpleDateFormat("yyyy", Locale.CHINA)
        return simpleDateFormat.format(this).toInt()
    }

    @JvmStatic
    fun Date.getBirthMonth(): Int {
        val simpleDateFormat = SimpleDateFormat("MM", Locale.CHINA)
        return simpleDateFormat.format(this).toInt()
    }

    @JvmStatic
    fun Date.getBirthDay(): Int {
        val simpleDateFormat = SimpleDateFormat("dd", Locale.CHINA)
        return simpleDateFormat.format(this).toInt()
    }



    @JvmStatic
    fun isToday(date: Date): Boolean {
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        return fmt.format(date).equals(fmt.format(Date()))
    }

    @JvmStatic
    fun isYesterday(date: Date): Boolean {
        var pre = Calendar.getInstance()
        var predate = Date(System.currentTimeMillis())
        pre.time = predate
        // step back one day so the comparison also works across a year boundary
        pre.add(Calendar.DAY_OF_YEAR, -1)
        var cal = Calendar.getInstance()
        cal.time = date
        // Because both year and day-of-year must match, a date from the same day of the previous
        // year isn't counted as yesterday.
        return if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            cal.get(Calendar.DAY_OF_YEAR) == pre.get(Calendar.DAY_OF_YEAR)
        } else false
    }

    @JvmStatic
    fun isThisYear(date: Date): Boolean {
        var pre = Calendar.getInstance()
        var predate = Date(System.currentTimeMillis())
        pre.time = predate
        var cal = Calendar.getInstance()
        cal.time = date
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)
    }

    @JvmStatic
    @Throws(ParseException::class)
    fun distanceToDay(date: String?): Long {
        val today = Date()
        val day = SimpleDateFormat(SIMPLE_TEMPLATE, Locale.CHINA).parse(date)
        val diff = today.time - day.time
        // Integer division truncates toward zero, so 36 hours gives 1. The result is negative when
        // the parsed date lies in the future.
        return diff / 1000 / 60 / 60 / 24
    }

    @JvmStatic
    @Throws(ParseException::class)
    fun distanceDays(firstDate: String?, secondDate: String?): Long {
        val day1 = SimpleDateFormat(SIMPLE_TEMPLATE, Locale.CHINA).parse(firstDate)
        val day2 = SimpleDateFormat(SIMPLE_TEMPLATE, Locale.CHINA).parse(secondDate)
        // The result is positive when secondDate is later than firstDate. The ParseException from
        // either parse is passed on to the caller.
        val diff = day2.time - day1.time
        return diff / 1000 / 60 / 60 / 24
    }
}
