/*
 * Converts date strings from feeds and server values into display text, booleans and counts,
 * creating a new SimpleDateFormat in each call, so no formatter is shared between calls. Most
 * methods parse with a pattern from string resources, or with a fixed list of patterns tried in
 * order, then format with a fixed or caller-given output pattern. Input zones vary: some are read
 * in a caller-given zone that falls back to Europe/London, some in UTC, and the rest in the device
 * zone; most output is written in the device zone and default locale. Parse failures are usually
 * caught and become an empty string, null, zero or false. The only static state is the log tag.
 */
package io.velbetia.gamechanger.utils;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.google.common.base.Preconditions;

import io.velbetia.gamechanger.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    private static final String TAG = "DateUtil";

    /**
     * format a duration in seconds as min:sec, or as hours and minutes when it spans hours
     *
     * @param duration the duration in seconds
     * @return the formatted duration
     */
    public static String formatDuration(int duration) {

        // Zero and negative durations stay "0". Example: 3725 gives hours 1 and minutes 2, so "1hr
        // 02" with the seconds dropped; 125 gives "02:05".
        String formatted = "0";

        if (duration > 0) {
            int hours = duration / (60 * 60);
            int minutes = (duration % (60 * 60)) / 60;
            int seconds = (duration % 60);

            if (hours > 0) {
                formatted = hours + "hr " + String.format("%02d", minutes);
            } else {
                formatted = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
            }
        }

        return formatted;
    }

    /**
     * format date into something more user friendly
     */
    public static String formatPlayerBioDate(Context ctx, String date) {
        // Each pattern is tried in turn. formattedDate keeps the latest successful result and
        // starts as the raw input, so text that neither pattern parses is returned as given. ctx
        // is not read.
        List<String> patterns = Arrays.asList("yyyy-MM-dd", "dd/MM/yyyy");

        String formattedDate = date;
        String inputPattern;
        String outputPattern = "dd MMM yyyy";

        Iterator<String> it = patterns.iterator();
        while (it.hasNext()) {
            inputPattern = it.next();

            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

            Date parsedDate;
            try {
                parsedDate = inputFormat.parse(date);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                formattedDate = outputFormat.format(parsedDate);

            } catch (ParseException e) {
                // A failed pattern only logs a warning; the next pattern still gets its turn.
                Log.w(TAG, e);
            }

        }

        return formattedDate;
    }

    public static String formatVideoDate(Context ctx, String date, String outputPattern) {
        // The input pattern comes from the stream_amg_date_format resource. A null date, or text
        // that doesn't parse, gives an empty string; a null outputPattern defaults to "dd MMM
        // yyyy". Both parsing and output use the device zone.
        String inputPattern = ctx.getString(R.string.stream_amg_date_format);
        if (date != null) {
            if (outputPattern == null) {
                outputPattern = "dd MMM yyyy";
            }

            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

            Date parsedDate;
            try {
                parsedDate = inputFormat.parse(date);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                return outputFormat.format(parsedDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * parse the date with the first matching pattern, read it in UK time and format it
     */
    public static String formatStreamlineDate(Context ctx, String date, String outputPattern) {
        // Patterns are tried in order: the gc_date_format resource, then two ISO-like forms whose
        // last letter reads a zone name (z) or an ISO offset (X). The first one that parses
        // decides the result; a null date or no match returns an empty string.
        List<String> patterns = Arrays.asList(
                ctx.getString(R.string.gc_date_format),
                "yyyy-MM-dd'T'HH:mm:ssz",
                "yyyy-MM-dd'T'HH:mm:ssX");

        if (date != null) {

            String inputPattern;
            if (outputPattern == null) {
                outputPattern = "dd MMM yyyy";
            }
            for (String pattern : patterns) {
                try {
                    inputPattern = pattern;

                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

                    // This first parse only feeds the daylight check below. The text is parsed
                    // again with the zone fixed to the "GMT" or "Europe/London" id, and that second
                    // result is the one shown.
                    Date parsedDate = inputFormat.parse(date);

                    // Calendar.getInstance(Locale.UK) takes the device's default zone, with the
                    // locale affecting only calendar rules, so this asks whether the device zone
                    // is in summer time at the parsed instant.
                    Calendar calendar = Calendar.getInstance(Locale.UK);
                    TimeZone timeZone = calendar.getTimeZone();
                    String timeZoneId = "GMT";
                    if (timeZone.inDaylightTime(parsedDate)) {
                        timeZoneId = "Europe/London";
                    }
                    // Text with no zone is then read as GMT or London time; for the z and X
                    // patterns a zone or offset in the text itself still decides the instant.
                    inputFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                    parsedDate = inputFormat.parse(date);

                    // The output is written in the device zone.
                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                    return outputFormat.format(parsedDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d(TAG, "formatStreamlineDate: ");
        return "";
    }

    /**
     * format date into something more user friendly
     */
    public static String formatVideoTime(Context ctx, String date) {

        // Like formatStreamlineDate, but with only the stream_amg_date_format pattern and a fixed
        // 12-hour output with an AM/PM marker, e.g. "07:45 PM". A parse failure leaves the empty
        // string.
        String inputPattern = ctx.getString(R.string.stream_amg_date_format);
        String outputPattern = "hh:mm a";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

        String formattedDate = "";

        Date parsedDate;
        try {
            parsedDate = inputFormat.parse(date);

            // As in formatStreamlineDate, the daylight test uses the device zone and picks whether
            // the text is read again as GMT or as London time.
            Calendar calendar = Calendar.getInstance(Locale.UK);
            TimeZone timeZone = calendar.getTimeZone();
            String timeZoneId = "GMT";
            if (timeZone.inDaylightTime(parsedDate)) {
                timeZoneId = "Europe/London";
            }
            inputFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            parsedDate = inputFormat.parse(date);

            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            formattedDate = outputFormat.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * format date into something more user friendly
     */
    public static String formatVideoDateTime(Context ctx, String date) {

        String inputPattern = ctx.getString(R.string.stream_amg_date_format);
        // Same two-step parse as formatVideoTime, with a 24-hour time, weekday, day and month,
        // e.g. "19:45, Sat 14 Sep"; the names follow the default locale.
        String outputPattern = "HH:mm, EEE dd MMM";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

        String formattedDate = "";

        Date parsedDate;
        try {
            parsedDate = inputFormat.parse(date);

            Calendar calendar = Calendar.getInstance(Locale.UK);
            TimeZone timeZone = calendar.getTimeZone();
            String timeZoneId = "GMT";
            if (timeZone.inDaylightTime(parsedDate)) {
                timeZoneId = "Europe/London";
            }
            inputFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            parsedDate = inputFormat.parse(date);

            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            formattedDate = outputFormat.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * format date into something more user friendly
     */
    public static String formatNewsDate(String date) {

        // The first pattern needs seconds and a zone; the second accepts text without them. Since
        // SimpleDateFormat.parse(String) ignores trailing text, the second also takes longer
        // strings that the first rejects.
        List<String> patterns = Arrays.asList(
                "yyyy-MM-dd'T'HH:mm:ssz",
                "yyyy-MM-dd'T'HH:mm"
        );

        String formattedDate = "";
        if (date != null) {

            ParseException exception = null;

            String inputPattern;

            for (String pattern : patterns) {
                try {
                    inputPattern = pattern;
                    String outputPattern = "dd MMM yyyy";

                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

                    Date parsedDate;
                    parsedDate = inputFormat.parse(date);
                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                    formattedDate = outputFormat.format(parsedDate);
                    // The break keeps the result of the first pattern that parses.
                    break;

                } catch (ParseException e) {
                    exception = e;
                }
            }

            // Only the last pattern's exception is logged, and only when no pattern parsed.
            if (formattedDate.isBlank()) {
                Log.w(TAG, exception);
            }
        }

        return formattedDate;
    }

    public static String getTimeElapsed(String date) {
        // Uses the same two patterns as formatNewsDate and turns the gap from the parsed time to
        // now into "N Unit Ago" text, taking the first pattern that parses; a null date or no
        // match gives an empty string.
        List<String> patterns = Arrays.asList(
                "yyyy-MM-dd'T'HH:mm:ssz",
                "yyyy-MM-dd'T'HH:mm"
        );
        String timeElapsedText = "";
        if (date != null) {

            String inputPattern;

            for (String pattern : patterns) {
                try {
                    inputPattern = pattern;

                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

                    long time = inputFormat.parse(date).getTime();
                    long now = System.currentTimeMillis();
                    long diff = now - time;

                    // Candidates run from largest down: days first, then hours, then minutes. The
                    // loop runs size()-1 times, so it can step only as far as minutes. Example: 90
                    // minutes ago gives 0 days and 1 hour, so "1 Hour Ago"; 3 hours ago gives "3
                    // Hours Ago".
                    List<Pair<Long, String>> units = new ArrayList<>();
                    units.add(new Pair<Long, String>(TimeUnit.MILLISECONDS.toHours(diff), "Hour"));
                    units.add(new Pair<Long, String>(TimeUnit.MILLISECONDS.toMinutes(diff), "Minute"));
                    units.add(new Pair<Long, String>(TimeUnit.MILLISECONDS.toSeconds(diff), "Second"));
                    Pair<Long, String> timeElapsed = new Pair<>(TimeUnit.MILLISECONDS.toDays(diff), "Day");
                    for (int i = 0; i < units.size()-1; ++i) {
                        if (timeElapsed.first > 0) {
                            break;
                        }
                        timeElapsed = units.get(i);
                    }

                    long unit = timeElapsed.first;
                    // Values above 1 get a plural "s"; 0 and 1 use the singular, e.g. "1 Day Ago".
                    if (unit > 1) {
                        timeElapsedText = timeElapsed.first + " " + timeElapsed.second + "s Ago";
                    } else {
                        timeElapsedText = timeElapsed.first + " " + timeElapsed.second  + " Ago";
                    }


                    Log.d(TAG, timeElapsed.toString());
                    break;

                } catch (ParseException e) {
                    Log.w(TAG, e);
                }    
            }
        }

        return timeElapsedText;
    }

    /**
     * format date into something more user friendly
     */
    public static String formatFixtureDate(Context ctx, String date, String timezone, String outputPattern) {

        // A null ctx skips parsing and returns an empty string, as does text that doesn't match
        // the gc_date_format resource pattern.
        if (ctx != null) {
            String inputPattern = ctx.getString(R.string.gc_date_format);

            SimpleDateFormat outputFormat;
            Date parsedDate;
            try {
                if (timezone == null) {
                    timezone = "Europe/London";
                }

                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                // The input is read in the given zone id, or "Europe/London" when it is null;
                // TimeZone.getTimeZone falls back to GMT for an unknown id. The output is written
                // in the device zone.
                inputFormat.setTimeZone(TimeZone.getTimeZone(timezone));
                parsedDate = inputFormat.parse(date);
                outputFormat = new SimpleDateFormat(outputPattern);

                return outputFormat.format(parsedDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return "";
    }


    /**
     * get the suffix for the input number representing a day of a month
     *
     * @param day the day of the month
     * @return the suffix
     * @throws IllegalArgumentException if day is not between 1 and 31
     */
    public static String getDayOfMonthSuffix(int day) {
        Preconditions.checkArgument(day >= 1 && day <= 31, "illegal day of month: " + day);

        // 11th, 12th and 13th take "th"
        if (day >= 11 && day <= 13) {
            return "th";
        }

        // Otherwise the last digit decides: 22 gives 2, so "nd"; 31 gives 1, so "st"; 30 gives 0,
        // so "th".
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * format date into something more user friendly
     */
    public static String formatFixtureDate(Context ctx, String date, String timezone) {

        // Same as the four-argument overload but with the output fixed to "HH:mm, EEE dd MMM",
        // e.g. "15:00, Sat 14 Sep", in the device zone. A null ctx or unparseable text gives an
        // empty string.
        if (ctx != null) {
            String inputPattern = ctx.getString(R.string.gc_date_format);
            SimpleDateFormat outputFormat;

            Date parsedDate;
            try {
                if (timezone == null) {
                    timezone = "Europe/London";
                }

                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                inputFormat.setTimeZone(TimeZone.getTimeZone(timezone));
                parsedDate = inputFormat.parse(date);
                outputFormat = new SimpleDateFormat("HH:mm, EEE dd MMM");

                return outputFormat.format(parsedDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * format date into something more user friendly
     */
    public static String formatFixtureDateV2(Context ctx, String date, String timezone) {

        // A null ctx or unparseable text gives an empty string.
        if (ctx != null) {
            String inputPattern = ctx.getString(R.string.gc_date_format);


            Date parsedDate;
            try {
                if (timezone == null) {
                    timezone = "Europe/London";
                }

                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                // The input is read in the given zone id, or "Europe/London" when it is null. Display is
                // delegated to getDateString in the device zone.
                inputFormat.setTimeZone(TimeZone.getTimeZone(timezone));
                parsedDate = inputFormat.parse(date);
                return getDateString(parsedDate);


            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }


    /**
     * Formats in the device zone and default locale with an unpadded day, e.g. "Sat 4 Sep" rather
     * than "Sat 04 Sep".
     */
    public static String getDateString(Date parsedDate) {
        SimpleDateFormat format = new SimpleDateFormat("EEE d MMM");

        return format.format(parsedDate);
    }

    /**
     * The day is read in the device zone, so an instant near midnight can fall on a different day
     * than it would in another zone. The suffix rules match getDayOfMonthSuffix but skip the range
     * check, as a Calendar day of month is already in range.
     */
    public static String calculateSuffix(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // 11th, 12th and 13th take "th"
        if (day >= 11 && day <= 13) {
            return "th";
        }

        int lastDigit = day % 10;

        switch (lastDigit) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * format date into something more user friendly
     */
    public static String formatFixtureDateEV(Context ctx, String date, String timezone) {

        // A null ctx or unparseable text gives an empty string.
        if (ctx != null) {
            String inputPattern = ctx.getString(R.string.gc_date_format);

            SimpleDateFormat outputFormat;
            Date parsedDate;
            try {
                if (timezone == null) {
                    timezone = "Europe/London";
                }

                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                // The input is read in the given zone id, or "Europe/London" when it is null, and shown as a
                // date with no time.
                inputFormat.setTimeZone(TimeZone.getTimeZone(timezone));
                parsedDate = inputFormat.parse(date);
                outputFormat = new SimpleDateFormat("EEE dd MMM");

                return outputFormat.format(parsedDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Returns null for null or empty text and when neither pattern parses. The trailing 'Z' is a
     * quoted literal, not a zone field, so setting UTC is what makes the text count as UTC time.
     * The millisecond form, e.g. "2024-03-01T12:00:00.000Z", is tried before the form without
     * milliseconds.
     */
    public static Date parseDateUTC(String date) {
        if (date == null || date.isEmpty()) return null;

        List<String> patterns = Arrays.asList(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss'Z'"      // no ms
        );

        for (String pattern : patterns) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                return sdf.parse(date);
            } catch (ParseException ignored) {}
        }

        Log.e(TAG, "Failed to parse UTC date: " + date);
        return null;
    }

    /**
     * Today and the parsed date are both cut to midnight in the device zone and then compared, so
     * any time on the same calendar day matches. Text that doesn't parse gives false.
     */
    public static boolean matchIsToday(Context ctx, String date) {
        try {
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.set(Calendar.HOUR_OF_DAY, 0);
            calendarNow.set(Calendar.MINUTE, 0);
            calendarNow.set(Calendar.SECOND, 0);
            calendarNow.set(Calendar.MILLISECOND, 0);
            Date todayWithZeroTime = calendarNow.getTime();

            // converting your string into Date
            String inputPattern = ctx.getString(R.string.gc_date_format);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputPattern);
            // No zone is set on this format, so the input is also read in the device zone.
            Date date1 = simpleDateFormat.parse(date);
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(date1);
            dateCal.set(Calendar.HOUR_OF_DAY, 0);
            dateCal.set(Calendar.MINUTE, 0);
            dateCal.set(Calendar.SECOND, 0);
            dateCal.set(Calendar.MILLISECOND, 0);
            Date dateWithZeroTime = dateCal.getTime();
            if (dateWithZeroTime.equals(todayWithZeroTime)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses with the gc_date_format resource, adds minsToAdd minutes (negative values subtract)
     * and writes the result back in the same pattern. Calendar.add rolls hours and days over, e.g.
     * 23:30 plus 45 gives 00:15 the next day. Unparseable text gives null.
     */
    public static String simulationAddTime(Context ctx, String date, int minsToAdd) {

        try {
            String inputPattern = ctx.getString(R.string.gc_date_format);

            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            Date d = inputFormat.parse(date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(Calendar.MINUTE, minsToAdd);
            return inputFormat.format(calendar.getTime());

        } catch (ParseException e) {
            return null;
        }


    }

    public static String formatKOTime(Context ctx, String date, String timezone) {
        // ctx must not be null, as it is read before anything else. Unparseable text gives an
        // empty string.
        String inputPattern = ctx.getString(R.string.gc_date_format);
        SimpleDateFormat outputFormat;
        Date parsedDate;

        if (timezone == null) {
            timezone = "Europe/London";
        }

        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            // The input is read in the given zone id, or "Europe/London" when it is null, and shown as
            // "HH:mm" in the device zone.
            inputFormat.setTimeZone(TimeZone.getTimeZone(timezone));
            parsedDate = inputFormat.parse(date);
            outputFormat = new SimpleDateFormat("HH:mm");
            return outputFormat.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static boolean isBetweenDates(Context ctx,
                                         String startDate,
                                         String endDate,
                                         int extraMinutesAfterEnd) {
        // Every pattern is parsed strictly, in UTC for text with no offset of its own. The order
        // is the resource pattern, then ISO forms with milliseconds before those without, colon
        // offsets (XXX) before X and RFC 822 (Z) offsets, and last a form with no offset.
        List<String> patterns = Arrays.asList(
                ctx.getString(R.string.gc_date_format),
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss.SSSX",
                "yyyy-MM-dd'T'HH:mm:ssX",
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                "yyyy-MM-dd'T'HH:mm:ssZ",
                "yyyy-MM-dd'T'HH:mm:ss"
        );

        Date start = null;
        Date end = null;

        for (String pattern : patterns) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            sdf.setLenient(false);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                start = sdf.parse(startDate);
                end = sdf.parse(endDate);
                // The loop stops at the first pattern under which both strings parse.
                if (start != null && end != null)
                    break;
            } catch (ParseException ignore) {
            }
        }

        // If no pattern parses both strings, the result is false.
        if (start == null || end == null) {
            Log.d(TAG, "Failed to parse start/end with supported formats. start=" + startDate + " end=" + endDate);
            return false;
        }

        // A nonzero extraMinutesAfterEnd moves start by that many minutes and leaves end
        // unchanged; e.g. a start of 15:00 with 10 becomes 15:10.
        if (extraMinutesAfterEnd != 0) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
            cal.setTime(start);
            cal.add(Calendar.MINUTE, extraMinutesAfterEnd);
            start = cal.getTime();
        }

        Date now = new Date();
        // Both bounds are exclusive: a now equal to start or end gives false.
        return now.after(start) && now.before(end);
    }

    /**
     * Formats the current instant with the given pattern in UTC rather than the device zone.
     */
    private static String getCurrentDateTimeAccordingToUTC(String dateFormat) {
        Date currentDate = new Date(System.currentTimeMillis());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);

        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return simpleDateFormat.format(currentDate);
    }

    /**
     * A null dateFormat falls back to the gc_date_format resource pattern; the current time is
     * written in the device zone.
     */
    public static String getDateNow(Context ctx, String dateFormat) {
        String inputPattern = ctx.getString(R.string.gc_date_format);
        String outputPattern = dateFormat == null ? inputPattern : dateFormat;

        DateFormat sdf = new SimpleDateFormat(outputPattern);
        Date date = new Date();

        return sdf.format(date);
    }


    /**
     * Counts calendar days in the device zone from the parsed time to now, not 24-hour blocks. A
     * null date, unparseable text or a time not in the past gives 0.
     */
    public static int numDaysSince(Context ctx, String date) {
        if (date == null) return 0;

        Calendar cal = Calendar.getInstance();

        String inputPattern = ctx.getString(R.string.gc_date_format);

        DateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date parsedDate;
        long then;
        long now;

        try {
            parsedDate = inputFormat.parse(date);
            Date nowDate = new Date();

            then = parsedDate.getTime();
            now = nowDate.getTime();

            if (now <= then) {
                return 0;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        cal.setTimeInMillis(now);
        int endYear = cal.get(Calendar.YEAR);
        int endDay = cal.get(Calendar.DAY_OF_YEAR);

        cal.setTimeInMillis(then);
        // Starts from the day-of-year gap, which can be negative, then adds each year's full
        // length while moving the start year forward. Example: 30 Dec 2023 (day 364) to 2 Jan 2024
        // (day 2) gives 2 - 364 = -362, plus 365 for 2023, so 3.
        int numDays = endDay - cal.get(Calendar.DAY_OF_YEAR);
        while (cal.get(Calendar.YEAR) < endYear) {
            numDays += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
            cal.add(Calendar.YEAR, 1);
        }

        return numDays;
    }

    /**
     * format date into something more user friendly
     */
    public static String formatShareDate(Context ctx, String date, String timezone) {

        if (ctx != null) {
            // A null ctx or unparseable text gives an empty string.
            String inputPattern = ctx.getString(R.string.gc_date_format);

            SimpleDateFormat outputFormat;
            Date parsedDate;
            try {
                if (timezone == null) {
                    timezone = "Europe/London";
                }

                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                // The input is read in the given zone id, or "Europe/London" when it is null, and the output
                // is written in the device zone.
                inputFormat.setTimeZone(TimeZone.getTimeZone(timezone));
                parsedDate = inputFormat.parse(date);
                // Example output: "Sat 14 Sep | 15:00".
                outputFormat = new SimpleDateFormat("EEE dd MMM | HH:mm");

                return outputFormat.format(parsedDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return "";
    }

    public static String formatRewardsDate(Context ctx, String date) {

        // Reads the stream_amg_date_format resource pattern in the device zone and shows the date
        // only, e.g. "14 Sep 2024"; a parse failure gives an empty string.
        String inputPattern = ctx.getString(R.string.stream_amg_date_format);

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

        Date parsedDate;

        try {
            parsedDate = inputFormat.parse(date);
            SimpleDateFormat outputFormatter = new SimpleDateFormat("dd MMM yyyy");
            String outputDateStr = outputFormatter.format(parsedDate);

            return outputDateStr;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * format date into something more user friendly
     */
    public static String formatNewsDateV2(String date) {

        List<String> patterns = Arrays.asList(
                "yyyy-MM-dd'T'HH:mm:ssz",
                "yyyy-MM-dd'T'HH:mm"
        );

        // The loop stops at the first pattern that parses. If
        // none parses, the result is an empty string.
        String formattedDate = "";

        String inputPattern;

        for (String pattern : patterns) {
            try {
                inputPattern = pattern;
                // Only day and month are shown, e.g. "14 Sep".
                String outputPattern = "dd MMM";

                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

                Date parsedDate;
                parsedDate = inputFormat.parse(date);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                formattedDate = outputFormat.format(parsedDate);
                break;

            } catch (ParseException e) {
                Log.w(TAG, e);
            }
        }

        return formattedDate;
    }


    /**
     * get the month (1-12) of the given date, or 0 if it can't be parsed
     */
    public static int getMonthOfMatch(String date) {

        // The 'Z' is a quoted literal, so the text is read in the device zone, and the month is
        // taken there as well. Example: "2024-03-01T12:00:00.000Z" gives Calendar.MONTH 2,
        // returned as 3.
        SimpleDateFormat simpleDateformat;

        int currentMonth = 0;

        try {
            simpleDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date parsedDate;
            parsedDate = simpleDateformat.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(parsedDate);
            //returns the month
            currentMonth = c.get(Calendar.MONTH);
            return currentMonth + 1;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return currentMonth;
    }

    /**
     * get current month
     */
    public static int getMonthNow() {
        //create a date object with current time
        Date todayDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(todayDate);

        //returns the month
        int currentMonth = c.get(Calendar.MONTH);

        // Calendar.MONTH counts from 0, so January is returned as 1.
        return currentMonth + 1;
    }

    /**
     * format date into something more user friendly
     */
    public static String formatHeaderDate(String date) {

        // Reads the same millisecond pattern as getMonthOfMatch in the device zone and gives month
        // name and year, e.g. "March 2024"; a parse failure gives an empty string.
        SimpleDateFormat simpleDateformat;

        try {
            simpleDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date parsedDate;
            parsedDate = simpleDateformat.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy");
            return formatter.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * format date into something more user friendly
     */
    public static String formatHeaderMonth(String date) {

        // Same parse as formatHeaderDate, showing only the full month name, e.g. "March".
        SimpleDateFormat simpleDateformat;
        try {
            simpleDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date parsedDate;
            parsedDate = simpleDateformat.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("MMMM");
            return formatter.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * format date into something more user friendly
     */
    public static String formatHeaderYear(String date) {

        // Same parse as formatHeaderDate, showing only the four-digit year, e.g. "2024".
        SimpleDateFormat simpleDateformat;
        try {
            simpleDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date parsedDate;
            parsedDate = simpleDateformat.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            return formatter.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * format date into something more user friendly
     */
    public static String formatLoanEndDate(String date) {

        if (date == null || date.isEmpty()) {
            return "";
        }

        // Both patterns end in an ISO offset such as "+01:00" or "Z". For millisecond text, the
        // first pattern stops at the '.' where it expects an offset and throws, so such text falls
        // through to the second pattern. The date is shown as day/month/year in the device zone.
        final List<String> timeFormats = List.of("yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        for (String timeFormat : timeFormats) {
            SimpleDateFormat simpleDateformat;
            try {
                simpleDateformat = new SimpleDateFormat(timeFormat, Locale.getDefault());
                Date parsedDate;
                parsedDate = simpleDateformat.parse(date);
                if (parsedDate != null) {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",
                            Locale.getDefault());
                    return formatter.format(parsedDate);
                }
            } catch (ParseException e) {
                Log.w(TAG, "couldn't parse date '" + date + "' using '" + timeFormat + "'");
            }
        }

        return "";
    }


    /**
     * calculate the age given a birth date in the format "yyyy-MM-dd"
     *
     * @param date the birth date
     * @return the age
     * @throws IllegalArgumentException if the date is in the future
     */
    public static int calculateAge(String date) {
        Calendar now;
        Calendar birthDate;
        int years = 0;

        try {
            // The birth date is read as midnight in the device zone. A future date throws
            // IllegalArgumentException out of the method, and unparseable text leaves the age at
            // 0.
            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            now = Calendar.getInstance();
            birthDate = Calendar.getInstance();
            birthDate.setTime(parsedDate);
            if (birthDate.after(now)) {
                throw new IllegalArgumentException("Can't be born in the future");
            }

            // Starts from the year difference and subtracts one if this year's birthday is still
            // ahead. Example: born 2000-06-15, on 2024-06-10 gives 24; same month and 15 > 10, so
            // 23.
            years = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

            int month1 = now.get(Calendar.MONTH);
            int month2 = birthDate.get(Calendar.MONTH);

            // If birthday hasn't occurred this year, decrement age
            if (month2 > month1) {
                years--;
            } else if (month1 == month2) {
                int day1 = now.get(Calendar.DAY_OF_MONTH);
                int day2 = birthDate.get(Calendar.DAY_OF_MONTH);
                if (day2 > day1) {
                    years--;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "calculateAge - " + years);
        return years;
    }

    /**
     * format date into something user friendly
     */
    public static String formatTicketTime(String date) {

        // Reads date-time text with no zone in the device zone and shows it as "HH:mm, EEE dd
        // MMM"; a parse failure gives an empty string.
        SimpleDateFormat simpleDateformat;
        try {
            simpleDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date parsedDate;
            parsedDate = simpleDateformat.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm, EEE dd MMM");
            return formatter.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * has a date expired?
     */
    public static boolean dateIsExpired(Context ctx, String date) {
        // A null date or unparseable text counts as not expired. Otherwise the result is true only
        // once now is strictly after the parsed time, read in the device zone. ctx is not read.
        if (date == null) return false;

        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        DateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date parsedDate;
        long then;
        long now;

        try {
            parsedDate = inputFormat.parse(date);
            Date nowDate = new Date();

            then = parsedDate.getTime();
            now = nowDate.getTime();

            if (now > then) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    public static int timeSinceToNow(Context ctx, String date) {
        Log.d(TAG, "timeSinceToNow: " + date);
        if (date == null) return 0;

        Calendar cal = Calendar.getInstance();

        String inputPattern = "yyyy-MM-dd'T'HH:mm";

        DateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date parsedDate;
        long then;
        long now;

        try {
            parsedDate = inputFormat.parse(date);
            Date nowDate = new Date();

            then = parsedDate.getTime();
            now = nowDate.getTime();
            long diff = then - now;

            long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
            long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
            long diffmins = TimeUnit.MILLISECONDS.toMinutes(diff);
            long diffsecs = TimeUnit.MILLISECONDS.toSeconds(diff);

            Log.d(TAG, "timeSinceToNow: diffInDays: " + diffDays);
            Log.d(TAG, "timeSinceToNow: diffInHours: " + diffHours);
            Log.d(TAG, "timeSinceToNow: diffInMin: " + diffmins);
            Log.d(TAG, "timeSinceToNow: diffInSec: " + diffsecs);

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return 0;
    }

    public static String timeSince(String date) {
        // Tries the same two patterns as formatNewsDate and reports the time since the parsed
        // moment: under 24 whole hours as hours, otherwise as whole days. Example: 30 hours ago is
        // not under 24, so "1 days ago". A null date or no match gives an empty string.
        List<String> patterns = Arrays.asList(
                "yyyy-MM-dd'T'HH:mm:ssz",
                "yyyy-MM-dd'T'HH:mm"
        );
        Log.d(TAG, "timeSince: " + date);
        if (date == null) return "";

        String inputPattern;

        for (String pattern : patterns) {
            try {
                inputPattern = pattern;

                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                Date parsedDate = inputFormat.parse(date);

                Date nowDate = new Date();

                long then = parsedDate.getTime();
                long now = nowDate.getTime();
                long diff = now - then;

                long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
                long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
                long diffmins = TimeUnit.MILLISECONDS.toMinutes(diff);
                long diffsecs = TimeUnit.MILLISECONDS.toSeconds(diff);

                Log.d(TAG, "timeSinceToNow: diffInDays: " + diffDays);
                Log.d(TAG, "timeSinceToNow: diffInHours: " + diffHours);
                Log.d(TAG, "timeSinceToNow: diffInMin: " + diffmins);
                Log.d(TAG, "timeSinceToNow: diffInSec: " + diffsecs);

                boolean hrs = diffHours < 24;

                if (hrs) {
                    Log.d(TAG, "timeSinceToNow: " + diffHours + " hrs ago");
                    return diffHours + " hrs ago";
                } else {
                    Log.d(TAG, "timeSinceToNow: " + diffDays + " days ago");
                    return diffDays + " days ago";
                }
            } catch (ParseException e) {
                Log.w(TAG, e);
            }
        }

        return "";
    }

    /**
     * Integer division drops any partial minute, e.g. 90,500 ms gives 1; an end before start gives
     * a negative count.
     */
    public static long minutesBetweenDates(Date start, Date end) {
        long duration = end.getTime() - start.getTime();
        return duration / (60 * 1000);
    }

    /**
     * Unlike the other formatters, this passes ParseException to the caller instead of returning a
     * fallback.
     */
    public static String formatRiddleDate(String dateStr) throws ParseException {

        // Define the input format
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the input date string
        Date date = inputFormat.parse(dateStr);

        // Define the output format (e.g., "15 February 2025")
        SimpleDateFormat outputFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());

        // Format the parsed date to the output format
        return outputFormat.format(date);
    }
}
