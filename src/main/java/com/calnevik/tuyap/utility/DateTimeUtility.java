/*
 * Formats a date with the event-detail pattern from Constant, and falls back to the date's
 * toString text if formatting throws.
 */
package com.calnevik.tuyap.utility;

import com.calnevik.tuyap.singleton.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtility {
    public static String getConvertedDate(Date date){
        String dateString = date.toString();
        SimpleDateFormat format = new SimpleDateFormat(Constant.DATE_FORMAT_EVENT_DETAIL);
        try{
             dateString = format.format(date);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return dateString;
    }
}
