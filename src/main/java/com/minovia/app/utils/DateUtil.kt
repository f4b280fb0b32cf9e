/*
 * Converts between epoch milliseconds, Date and formatted strings with SimpleDateFormat, using the
 * caller's pattern and the default locale and time zone. It also turns second counts into clock
 * strings. Because longToDate formats and then parses again, it cuts a time down to the pattern's
 * precision, and longToString and formatBirthDay build on it. A string that does not match the
 * pattern makes stringToDate throw instead of returning null.
 */
package com.minovia.app.utils

import java.text.SimpleDateFormat
import java.util.Date

fun formatBirthDay(dateLong: Long): String {
    // Under a UTC zone, 0L gives 1970-01-01; toString only turns the nullable result into a
    // String.
    return longToString(dateLong, "yyyy-MM-dd").toString()
}

fun longToString(currentTime: Long, formatType: String?): String? {
    val date = longToDate(currentTime, formatType) // long类型转成Date类型
    return dateToString(date, formatType) // date类型转成String
}

fun
/**
 * 把毫秒转化成日期
 *
 * @param currentTime (毫秒数)
 * @param formatType  (日期格式，例如：MM/ dd/yyyy HH:mm:ss)
 * @return
 */
        longToDate(currentTime: Long, formatType: String?): Date? {
    // Example: a millisecond value with pattern yyyy-MM-dd comes back as local midnight of that
    // day, so the hours and minutes are lost.
    val dateOld = Date(currentTime) // 根据long类型的毫秒数生命一个date类型的时间
    return stringToDate(dateToString(dateOld, formatType), formatType)
}

fun stringToLong(strTime: String?, formatType: String?): Long {
    val date = stringToDate(strTime, formatType) // String类型转成date类型
    // This branch is reached only if parse returns null; a malformed string throws before this
    // point.
    return if (date == null) {
        0
    } else {
        dateToLong(date) // date类型转成long类型
    }
}


fun dateToLong(date: Date): Long {
    return date.time
}


fun
/**
 * 把日期类型转换成指定格式的字符串
 */
        dateToString(date: Date?, formatType: String?): String? {
    return SimpleDateFormat(formatType).format(date)
}

/**
 * 把符合日期格式的字符串转换成日期类型
 */
fun stringToDate(strTime: String?, formatType: String?): Date? {
    return SimpleDateFormat(formatType).parse(strTime)
}

/**
 * 把秒数转换成时间字符串
 */
fun secondToTime(second: Long): String? {
    // Counts beyond the Int range wrap when narrowed.
    val s: Int = second.toInt()
    return getTime(s)
}

/**
 * Counts under an hour become mm:ss and larger ones hh:mm:ss, with each part padded to two digits;
 * hours past 99 just grow wider. Example: 3725 gives hour 1, minute 2, second 5, so the result is
 * 01:02:05.
 */
fun getTime(totalSeconds: Int): String {
    if (totalSeconds < 10) {
        return "00:0$totalSeconds"
    } else if (totalSeconds < 60) {
        return "00:$totalSeconds"
    } else if (totalSeconds < 60 * 60) {
        val minute = totalSeconds / 60
        // This is the remainder after whole minutes: 754 gives minute 12 and second 34, so 12:34.
        val second = totalSeconds - minute * 60
        if (minute < 10) {
            if (second < 10) {
                return "0$minute:0$second"
            } else {
                return "0$minute:$second"
            }
        } else {
            if (second < 10) {
                return "$minute:0$second"
            } else {
                return "$minute:$second"
            }
        }
    } else {
        val hour = totalSeconds / (60 * 60)
        val minute = (totalSeconds - hour * 60 * 60) / 60
        val second = totalSeconds - hour * 60 * 60 - minute * 60
        if (hour < 10) {
            if (minute < 10) {
                if (second < 10) {
                    return "0$hour:0$minute:0$second"
                } else {
                    return "0$hour:0$minute:$second"
                }
            } else {
                if (second < 10) {
                    return "0$hour:$minute:0$second"
                } else {
                    return "0$hour:$minute:$second"
                }
            }
        } else {
            if (minute < 10) {
                if (second < 10) {
                    return "$hour:0$minute:0$second"
                } else {
                    return "$hour:0$minute:$second"
                }
            } else {
                if (second < 10) {
                    return "$hour:$minute:0$second"
                } else {
                    return "$hour:$minute:$second"
                }
            }
        }
    }
}
