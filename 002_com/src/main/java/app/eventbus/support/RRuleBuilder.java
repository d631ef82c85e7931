package app.eventbus.support;

import java.util.Calendar;

/**
 * Builds the RFC 5545 repeat rule (RRULE) of a calendar event from a page's "freq": its type
 * (0 once, 1 daily, 2 weekly, 3 monthly, 4 yearly) and the week days (1 Sunday .. 7 Saturday, as
 * {@link Calendar#DAY_OF_WEEK}), month days and months (1..12) it repeats on. A list left empty
 * takes the start date's own day or month.
 */
public class RRuleBuilder {
    public static final int ONCE = 0;
    public static final int DAILY = 1;
    public static final int WEEKLY = 2;
    public static final int MONTHLY = 3;
    public static final int YEARLY = 4;

    private static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    private final Calendar start;
    private final int type;
    private final int[] weekDays;
    private final int[] monthDays;
    private final int[] months;

    public RRuleBuilder(Calendar start, int type, int[] weekDays, int[] monthDays, int[] months) {
        this.start = start;
        this.type = type;
        this.weekDays = weekDays;
        this.monthDays = monthDays;
        this.months = months;
    }

    /** The rule, or null for an event that happens once (or an unknown type). */
    public String build() {
        switch (type) {
            case DAILY:
                return "FREQ=DAILY";
            case WEEKLY: {
                StringBuilder days = new StringBuilder();
                for (int day : weekDays.length > 0 ? weekDays : new int[]{start.get(Calendar.DAY_OF_WEEK)}) {
                    if (day >= 1 && day <= 7) {
                        days.append(days.length() > 0 ? "," : "").append(DAYS[day - 1]);
                    }
                }
                return "FREQ=WEEKLY;BYDAY=" + days;
            }
            case MONTHLY:
                return "FREQ=MONTHLY;BYMONTHDAY=" + join(monthDays, start.get(Calendar.DAY_OF_MONTH));
            case YEARLY:
                return "FREQ=YEARLY;BYMONTH=" + join(months, start.get(Calendar.MONTH) + 1)
                        + ";BYMONTHDAY=" + join(monthDays, start.get(Calendar.DAY_OF_MONTH));
            default:
                return null;
        }
    }

    private static String join(int[] values, int fallback) {
        if (values.length == 0) {
            return String.valueOf(fallback);
        }
        StringBuilder text = new StringBuilder();
        for (int value : values) {
            text.append(text.length() > 0 ? "," : "").append(value);
        }
        return text.toString();
    }
}
