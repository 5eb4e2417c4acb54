/*
 * Holds one recurring schedule: a recurrence type, a start date for the recurrence, a start time,
 * four interval counts, a starting day of week and three masks. Values come in through the
 * eleven-argument constructor or the setters. They go out through print, toString or toCifString,
 * the last writing each field under its own one-letter tag via addCifTag from CifObject. equals
 * compares the two dates through Utilities.isEqualNoMS and every int field exactly. hashCode is
 * built from the int fields alone so that it agrees with equals.
 */
package jcif;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class CifRecur extends CifObject {

    /*
     * Public set routines
     */
    public void setRecurringType(int recurType) {
	this.recurringType = recurType;
    }

    public void setStartRecurringDateTime(Date date) {
	this.startRecurringDateTime = date;
    }

    public void setStartTime(Date date) {
	this.startTime = date;
    }

    public void setMonthInterval(int interval) {
	this.monthInterval = interval;
    }

    public void setWeekInterval(int interval) {
	this.weekInterval = interval;
    }

    public void setDayInterval(int interval) {
	this.dayInterval = interval;
    }

    public void setHourInterval(int interval) {
	this.hourInterval = interval;
    }

    public void setDayOfWeekStart(int dayOfWeek) {
	this.dayOfWeekStart = dayOfWeek;
    }

    public void setDayOfWeekMask(int dayOfWeekMask) {
	this.dayOfWeekMask = dayOfWeekMask;
    }

    public void setDayOfMonthMask(int dayOfMonthMask) {
	this.dayOfMonthMask = dayOfMonthMask;
    }

    public void setMonthOfYearMask( int monthOfYearMask) {
	this.monthOfYearMask = monthOfYearMask;
    }


    /*
     * Public get routines
     */
    public int getRecurringType() {
	return (this.recurringType);
    }

    public Date getStartRecurringDateTime() {
	return (this.startRecurringDateTime);
    }

    public Date getStartTime() {
	return (this.startTime);
    }

    public int getMonthInterval() {
	return (this.monthInterval);
    }

    public int getWeekInterval() {
	return (this.weekInterval);
    }

    public int getDayInterval() {
	return (this.dayInterval);
    }

    public int getHourInterval() {
	return (this.hourInterval);
    }

    public int getDayOfWeekStart() {
	return (this.dayOfWeekStart);
    }

    public int getDayOfWeekMask() {
	return (this.dayOfWeekMask);
    }

    public int getDayOfMonthMask() {
	return (this.dayOfMonthMask);
    }

    public int getMonthOfYearMask() {
	return (this.monthOfYearMask);
    }

    /*
     * Constructors
     */
    public CifRecur() {
	// Only startTime gets a value, the current moment. startRecurringDateTime stays null, so
	// toCifString throws NullPointerException until setStartRecurringDateTime supplies a date.
	this.startTime = new Date();
    }

    public CifRecur(int recurringType,     Date startRecurringDateTime, Date startTime,
		    int monthInterval,     int weekInterval,            int dayInterval,
		    int hourInterval,      int dayOfWeekStart,          int dayOfWeekMask,
		    int dayOfMonthMask,    int monthOfYearMask) {
	this.recurringType = recurringType;
	// Date references are stored, not copied, so a caller who later changes its Date object
	// changes this schedule too; the setters behave the same way.
	this.startRecurringDateTime = startRecurringDateTime;
	this.startTime = startTime;
	this.monthInterval = monthInterval;
	this.weekInterval = weekInterval;
	this.dayInterval = dayInterval;
	this.hourInterval = hourInterval;
	this.dayOfWeekStart = dayOfWeekStart;
	this.dayOfWeekMask = dayOfWeekMask;
	this.dayOfMonthMask = dayOfMonthMask;
	this.monthOfYearMask = monthOfYearMask;
    }

    public void print() {
	System.out.println("    RecurringType:          " + this.recurringType);
	System.out.println("    StartRecurringDateTime: " + this.startRecurringDateTime);
	System.out.println("    StartTime:              " + this.startTime);
	System.out.println("    MonthInterval:          " + this.monthInterval);
	System.out.println("    WeekInterval:           " + this.weekInterval);
	System.out.println("    DayInterval:            " + this.dayInterval);
	System.out.println("    HourInterval:           " + this.hourInterval);
	System.out.println("    DayOfWeekStart:         " + this.dayOfWeekStart);
	System.out.println("    DayOfWeekMask:          " + this.dayOfWeekMask);
	System.out.println("    DayOfMonthMask:         " + this.dayOfMonthMask);
	System.out.println("    MonthOfYearMask:        " + this.monthOfYearMask);
    }

    public void toCifString(StringBuffer sb) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // pattern gives output such as 2000/01/31 21:05.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");

	addCifTag(T_JOB_RECUR_TYPE, this.recurringType, sb);
	// A date with getTime() of 0 or less, such as new Date(0) at the epoch, is written as (none)
	// instead of a formatted date. A null date throws here.
	addCifTag(T_JOB_RECURRING_TIME,  this.startRecurringDateTime.getTime() > 0 ? df.format(this.startRecurringDateTime) : "(none)",sb);	
	// Formatting uses the JVM default time zone and drops seconds, so two times in the same minute
	// write identical text.
	addCifTag(T_JOB_RECUR_START_TIME, this.startTime.getTime() > 0 ? df.format(this.startTime) : "(none)", sb);
	// Intervals and masks are written as plain ints, with no range check.
	addCifTag(T_JOB_MONTHINTERVAL, this.monthInterval, sb);
	addCifTag(T_JOB_WEEKINTERVAL, this.weekInterval, sb);
	addCifTag(T_JOB_DAYINTERVAL, this.dayInterval, sb);
	addCifTag(T_JOB_HOURINTERVAL, this.hourInterval, sb);
	addCifTag(T_JOB_DAYOFWEEKSTART, this.dayOfWeekStart, sb);
	addCifTag(T_JOB_DAYOFWEEKMASK, this.dayOfWeekMask, sb);
	addCifTag(T_JOB_DAYOFMONTHMASK, this.dayOfMonthMask, sb);
	addCifTag(T_JOB_MONTHOFYEARMASK, this.monthOfYearMask, sb);	
    }

    /**
     * Unlike print, which puts each field on its own line, this joins them with no separator,
     * giving a single line.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer();

        sb.append("    RecurringType:          " + this.recurringType);
	sb.append("    StartRecurringDateTime: " + this.startRecurringDateTime);
	sb.append("    StartTime:              " + this.startTime);
	sb.append("    MonthInterval:          " + this.monthInterval);
	sb.append("    WeekInterval:           " + this.weekInterval);
	sb.append("    DayInterval:            " + this.dayInterval);
	sb.append("    HourInterval:           " + this.hourInterval);
	sb.append("    DayOfWeekStart:         " + this.dayOfWeekStart);
	sb.append("    DayOfWeekMask:          " + this.dayOfWeekMask);
	sb.append("    DayOfMonthMask:         " + this.dayOfMonthMask);
	sb.append("    MonthOfYearMask:        " + this.monthOfYearMask);
	return sb.toString();
    }

    public boolean equals(Object o) {
	if ( this == o )
	    return true;
	if ( (o == null) || (getClass() != o.getClass()) )
	    return false;

	// getClass rather than instanceof means a subclass instance never equals a CifRecur, which
	// also keeps equals symmetric.
	CifRecur rhs = (CifRecur)o;

	return this.recurringType == rhs.recurringType &&
	    Utilities.isEqualNoMS(this.startRecurringDateTime, rhs.startRecurringDateTime) &&
	    Utilities.isEqualNoMS(this.startTime, rhs.startTime) &&
	    this.monthInterval == rhs.monthInterval &&
	    this.weekInterval == rhs.weekInterval &&
	    this.dayInterval == rhs.dayInterval &&
	    this.hourInterval == rhs.hourInterval &&
	    this.dayOfWeekStart == rhs.dayOfWeekStart &&
	    this.dayOfWeekMask == rhs.dayOfWeekMask &&
	    this.dayOfMonthMask == rhs.dayOfMonthMask &&
	    this.monthOfYearMask == rhs.monthOfYearMask;
    }

    /**
     * The dates are left out, since equals lets them differ by up to a second.
     */
    public int hashCode() {
	// Objects.hash boxes the nine ints into an array. Every field it uses is compared with == in
	// equals, so equal objects always hash alike.
	return Objects.hash(recurringType, monthInterval, weekInterval, dayInterval, hourInterval,
			    dayOfWeekStart, dayOfWeekMask, dayOfMonthMask, monthOfYearMask);
    }

    // Recurring constants
    public static final int RECUR_NONE      = 0;
    /**
     * Each type is one complete bit pattern, and several share bits, so they act as codes rather
     * than combinable flags.
     */
    public static final int RECUR_HOURLY    = (1 << 7);                  // 10000000
    public static final int RECUR_DAILY1    = (1 << 6);                  // 01000000
    /**
     * DAILY2 is 32 and WEEKLY is 48.
     */
    public static final int RECUR_DAILY2    = (1 << 5);                  // 00100000
    public static final int RECUR_WEEKLY    = (1 << 5 | 1 << 4);         // 00110000
    public static final int RECUR_MONTHLY1  = (1 << 3 | 1 << 2);        // 00001100
    /**
     * MONTHLY2 is 56 and YEARLY2 is 51, and both contain WEEKLY's bits 32 and 16. A test such as
     * (type & RECUR_WEEKLY) == RECUR_WEEKLY is therefore true for all three, and only an exact ==
     * comparison tells them apart.
     */
    public static final int RECUR_MONTHLY2  = (1 << 5 | 1 << 4 | 1 << 3);// 00111000
    /**
     * YEARLY1 is 7 and shares bit 4 with MONTHLY1, which is 12.
     */
    public static final int RECUR_YEARLY1   = (1 << 2 | 1 << 1 | 1);    // 00000111
    public static final int RECUR_YEARLY2   = (1 << 5 | 1 << 4 | 1 << 1 | 1);//00110011

    // Instance variables
    int      recurringType;
    /**
     * Either date may be null if set that way, but toCifString needs both to be non-null.
     */
    Date     startRecurringDateTime;
    Date     startTime;
    int      monthInterval;
    int      weekInterval;
    int      dayInterval;
    int      hourInterval;     
    int      dayOfWeekStart;
    int      dayOfWeekMask;
    int      dayOfMonthMask;
    int      monthOfYearMask;

    // Tags used in Cif strings
    static final char T_JOB_RECUR_TYPE               = 'I';
    static final char T_JOB_RECURRING_TIME           = 'J';
    static final char T_JOB_RECUR_START_TIME         = 'K';
    static final char T_JOB_MONTHINTERVAL            = 'L';
    static final char T_JOB_WEEKINTERVAL             = 'M';
    static final char T_JOB_DAYINTERVAL              = 'N';
    static final char T_JOB_HOURINTERVAL             = 'O';
    static final char T_JOB_DAYOFWEEKSTART           = 'P';
    static final char T_JOB_DAYOFWEEKMASK            = 'Q';
    static final char T_JOB_DAYOFMONTHMASK           = 'R';
    static final char T_JOB_MONTHOFYEARMASK          = 'S';
}
