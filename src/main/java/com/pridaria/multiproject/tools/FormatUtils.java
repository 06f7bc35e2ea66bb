/*
 * Turns numbers, distances, durations and timestamps into display strings. Separators, names and
 * number layout follow the default locale, and duration suffixes come from app string resources.
 * formatPrice first fixes a double to two decimals through toRoundedDecimal. It then renders the
 * value the same way formatDecimal does, with at most two fraction digits and no grouping.
 */
package com.pridaria.multiproject.tools;

import com.inverce.mod.core.IM;
import com.pridaria.chorzow.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    /**
     * DecimalFormat rounds half-even by default, and trailing zeros are dropped because the
     * minimum is 0. So 3.456 gives "3.46" and 5.00 gives "5", with the locale's decimal separator.
     */
    public static String formatDecimal(BigDecimal d) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setGroupingUsed(false);
        return decimalFormat.format(d);
    }

    public static String formatDistance(int meters) {
        // Switches to kilometres from 1000 m on, with one decimal: 999 gives "999 m" and 1500
        // gives "1.5 km".
        if (meters > 999) {
            float kilometers = meters / 1000.0f;
            return String.format(Locale.getDefault(),"%.1f km", kilometers);
        }

        return meters + " m";
    }

    /**
     * Whole minutes and hours only; leftover seconds are dropped. For example, 3725 gives minutes
     * 62, hours 1 and remainingMinutes 2, so the result is the hour suffix followed by " 02" and the
     * minutes suffix. 3600 gives the hours alone, and 125 gives "2" plus the minutes suffix.
     */
    public static String formatDuration(long seconds){
        String result = "";
        long minutes =  seconds / 60;
        long hours = minutes / 60;
        long remainingMinutes = minutes%60;
        // Below 60 seconds, remainingMinutes is 0, so none of the later branches overwrite this.
        if (seconds<60) {
            result = seconds + "s";
        }
        if (hours<1 && remainingMinutes<10 && remainingMinutes>=1){
            result = remainingMinutes + IM.h().getString(R.string.duration_minutes);
        }
        if (hours<1 && remainingMinutes>9){
            result = remainingMinutes + IM.h().getString(R.string.duration_minutes);
        }
        if (hours>0 && remainingMinutes<10 && remainingMinutes>=1){
            result = hours + IM.h().getString(R.string.duration_hour) + " 0" + remainingMinutes +IM.h().getString(R.string.duration_minutes);
        }
        if (hours>0 && remainingMinutes>9){
            result = hours + IM.h().getString(R.string.duration_hour) + " " + remainingMinutes + IM.h().getString(R.string.duration_minutes);
        }
        if (hours>0 && remainingMinutes==0){
            result = hours + IM.h().getString(R.string.duration_hour);
        }
        return result;
    }

    public static String formatDate(long timeInMillis) {
        // Uses full weekday and month names in the default locale; the pattern ends in a space, so
        // the output does too.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy ", Locale.getDefault());
        return dateFormat.format(new Date(timeInMillis));
    }

    public static String formatPrice(double price) {
        BigDecimal bigDecimal = toRoundedDecimal(price);
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(0);
        df.setGroupingUsed(false);
        return df.format(bigDecimal);
    }

    private static BigDecimal toRoundedDecimal(double price) {
        // new BigDecimal(double) keeps the exact binary value of the double, and setScale then
        // rounds it half-even to two places. For example, 2.5 becomes 2.50 and prints as "2.5".
        BigDecimal decimal = new BigDecimal(price);
        return decimal.setScale(2, RoundingMode.HALF_EVEN);
    }
}
