/*
 * Converts between Date objects and the text forms the plugin uses: "yyyy-MM-dd HH:mm:ss"
 * (regular), ISO-style UTC with a literal Z, "MM/dd/yyyy" (slash) and "yyyyMMdd" (tight). Each
 * method builds its own SimpleDateFormat because those instances are not thread-safe, so calls
 * share no formatter state. When parsing hits a ParseException, the parsers log it and fall back
 * to the current time, so callers can't tell a failed parse from "now". The difference helpers
 * reuse these parsers and compare through Calendar in the JVM default time zone.
 */
package com.velvera.vcplugin.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateParser {
  private final static Log logger = LogFactory.getLog(DateParser.class);

  /**
   * The 'Z' is quoted, so it matches a literal Z and carries no zone; convertUTC2Date supplies the
   * zone separately.
   */
  private static String UTC_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
   
  /**
   * Blank input returns null, and other unparseable text is logged and replaced by the current
   * time. Text is read in the JVM default time zone, and the lenient default parser rolls
   * out-of-range fields over, so hour 25 becomes 01 of the next day.
   */
  public static Date converRegular2Date(String datestr) {
    DateFormat dateR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    //we must check if input datestr is empty, yes means set the value to null.

    if (StringUtils.isBlank(datestr)) return null;


    Date date = null;
    try {
      date = dateR.parse(datestr);
    } catch (ParseException e) {
      logger.error(e);
      date = new Date();
      e.printStackTrace();
    }

    return date;
  }

  public static Date convertUTC2Date(String utcdate) {

    //we must check if input utcdate is empty, yes means set the value to null.

    if (StringUtils.isBlank(utcdate)) return null;

    //create the formatter and set the timezone.

    DateFormat m_ISO8601Local = new SimpleDateFormat(UTC_DATE_FORMAT);
    // Needed because the quoted Z is only a literal: without it the text would be read in the
    // default zone and shifted by that zone's offset.
    m_ISO8601Local.setTimeZone(TimeZone.getTimeZone("UTC"));


    Date date;
    try {
      date = m_ISO8601Local.parse(utcdate);
    } catch (ParseException e) {
      date = new Date();
      logger.error(" convertUTC2Date failed!! the date will be replaced by now datetime : " + e.getMessage());
    }


    return date;
  }

  /**
   * There is no blank check here, unlike converRegular2Date, so an empty string fails to parse and
   * yields the current time.
   */
  public static Date convertSlash2Date(String slashDate) {
    DateFormat dateS = new SimpleDateFormat("MM/dd/yyyy");

    Date date = null;
    try {
      date = dateS.parse(slashDate);
    } catch (ParseException e) {
      date = new Date();
      logger.error(e);
      e.printStackTrace();
    }

    return date;
  }

  /**
   * Reads the UTC text and prints it again in the default time zone, so the clock value moves by
   * the local offset: 12:00 UTC prints as 14:00 in a zone two hours ahead. Blank input returns
   * null, and unparseable input prints the current time.
   */
  public static String parseUTC2Regular(String utcDate) {
    DateFormat dateR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //you must check if input utcDate is empty, if yes return null. 

    if (StringUtils.isBlank(utcDate)) return null;



    Date date = convertUTC2Date(utcDate);

    //if convertUTC2Date response date value is null, we should return null.

    if (date == null) return null;

    return dateR.format(date);
  }

  /**
   * Same parse as converRegular2Date but with no blank check, so empty text falls back to the
   * current time; getSecondsDiff therefore does its own blank check first.
   */
  public static Date parseReguar2Date(String datestr) {
    DateFormat dateR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    Date date = null;

    try {
      date = dateR.parse(datestr);
    } catch (ParseException e) {
      date = new Date();
      logger.error(e);
      e.printStackTrace();
    }

    return date;
  }

  public static String format2Regular(Date date) {
    DateFormat dateR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return dateR.format(date);
  }

  /**
   * Keeps only year, month and day with no separators; the time of day is dropped.
   */
  public static String format2Tight(Date date) {
    DateFormat dateT = new SimpleDateFormat("yyyyMMdd");
    return dateT.format(date);
  }

  public static String format2SlashDate(Date date) {
    DateFormat dateS = new SimpleDateFormat("MM/dd/yyyy");
    return dateS.format(date);
  }


  /**
   * Compares calendar year fields in the default zone, not elapsed time, so instants one day apart
   * across New Year give 1 and instants eleven months apart within one year give 0. A blank value
   * on either side gives 0.
   */
  public static int getYearDiff(String utcDate1, String utcDate2) {
    //Either side is empty, we should return 0 value.

    if (StringUtils.isBlank(utcDate1) || StringUtils.isBlank(utcDate2)) return 0;


    Date date1 = convertUTC2Date(utcDate1);
    Date date2 = convertUTC2Date(utcDate2);

    //any side is null, we should not go divide and compare logic.
    //just simply return 0.

    if (date1 == null || date2 == null) return 0;

    Calendar ca1 = Calendar.getInstance();
    ca1.setTime(date1);
    Calendar ca2 = Calendar.getInstance();
    ca2.setTime(date2);

    return Math.abs(ca1.get(Calendar.YEAR) - ca2.get(Calendar.YEAR));


  }

  /**
   * Integer division drops leftover milliseconds, and Math.abs makes argument order irrelevant. A
   * side that fails to parse becomes the current time, so the result is then its distance from
   * now.
   */
  public static long getSecondsDiff(String date1str, String date2str) {

    if (StringUtils.isBlank(date1str) || StringUtils.isBlank(date2str)) return 0;

    Date date1 = parseReguar2Date(date1str);
    Date date2 = parseReguar2Date(date2str);

    Calendar ca1 = Calendar.getInstance();
    ca1.setTime(date1);
    Calendar ca2 = Calendar.getInstance();
    ca2.setTime(date2);

    return Math.abs(((ca1.getTimeInMillis() - ca2.getTimeInMillis()) / 1000));
  }

  /**
   * Hour or minute text that is null or not numeric becomes 0. The lenient Calendar rolls large
   * values over, so minute 90 lands 30 minutes into the next hour. Seconds and milliseconds are
   * zeroed so the result falls exactly on the minute.
   */
  public static Date string2Date(String slashdate, String hour, String minute) {

    Date date = convertSlash2Date(slashdate);

    Calendar ca = Calendar.getInstance();
    ca.setTime(date);

    try {
      ca.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
    } catch (Exception e) {
      ca.set(Calendar.HOUR_OF_DAY, 0);
    }

    try {
      ca.set(Calendar.MINUTE, Integer.parseInt(minute));
    } catch (Exception e) {
      ca.set(Calendar.MINUTE, 0);
    }

    ca.set(Calendar.SECOND, 0);
    ca.set(Calendar.MILLISECOND, 0);

    return ca.getTime();
  }
}
