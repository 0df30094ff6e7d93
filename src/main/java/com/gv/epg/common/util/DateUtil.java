/*
 * Gives the current time and its "yyyy-MM-dd HH:mm:ss" text in the JVM's default time zone.
 */
package com.gv.epg.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static Date getCurrentTime() {
		return new Date();
	}

	public static String parseDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
