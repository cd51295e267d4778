/*
 * Parses a period string with a regular expression whose groups give an optional sign and year,
 * month, week and day counts, then folds the weeks into days. parse resolves each group through
 * parseComponent, which applies the sign with multiplyExact, and builds the result through of(),
 * which hands back the shared ZERO for all-zero values. Text that does not match, or matches with
 * no components, also gives ZERO. toMillis turns the result into an approximate duration.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Period {

    private static final Pattern PATTERN = Pattern.compile(
            StringDecoder.decode("QyV+NcLFJWNeEWf5t6mZ5Ir2K0FTb/up9UkjzlvwYrnHAPcyjegNWLonT/uBroMLb2ndJ69kCvWoh79j0TBM1SxJ+7BrCbGztG4h4Jp021Cznkyx6ppLlM/3sZXEWSfN"),
            Pattern.CASE_INSENSITIVE);

    /**
     * Shared instance returned for all-zero periods and for text that cannot be parsed.
     */
    public static final Period ZERO = new Period(0, 0, 0);

    private final int years;

    private final int months;

    private final int days;


    private Period(int years, int months, int days) {
        this.years = years;
        this.months = months;
        this.days = days;
    }

    /**
     * Example: 2147483647 + 1 gives r = -2147483648; x and y are positive while r is negative, so
     * both XORs have the sign bit set and the AND is negative.
     */
    public static int addExact(int x, int y) {
        int r = x + y;
        // Overflow when both operands differ in sign from the result
        if (((x ^ r) & (y ^ r)) < 0) {
            throw new ArithmeticException(StringDecoder.decode("lIEzTUHf4MXigUqdYwOYtu2xFEoH7rwz1OAenKDbJtI"));
        }
        return r;
    }

    /**
     * negate is 1 or -1. An absent group counts as 0, and a product that overflows int becomes 0
     * instead of throwing. A NumberFormatException from parseInt propagates up to parse.
     */
    private static int parseComponent(CharSequence text, String str, int negate) {
        if (str == null) {
            return 0;
        }
        int val = Integer.parseInt(str);
        try {
            return Period.multiplyExact(val, negate);
        } catch (ArithmeticException ignored) {
            return 0;
        }
    }

    private static Period of(int years, int months, int days) {
        // The OR of the three values is 0 only when every one of them is 0.
        if ((years | months | days) == 0) {
            return ZERO;
        }
        return new Period(years, months, days);
    }

    public static Period parse(CharSequence text) {
        Matcher matcher = PATTERN.matcher(text);
        if (matcher.matches()) {
            // When group 1 equals the decoded sign constant, every component is multiplied by -1.
            int negate = StringDecoder.decode("vFy/9lBjwfmZ+v6lQIg0dA").equals(matcher.group(1)) ? -1 : 1;
            String yearGroup = matcher.group(2);
            String monthGroup = matcher.group(3);
            String weekGroup = matcher.group(4);
            String daysGroup = matcher.group(5);
            if (yearGroup != null || monthGroup != null || daysGroup != null || weekGroup != null) {
                try {
                    int years = parseComponent(text, yearGroup, negate);
                    int months = parseComponent(text, monthGroup, negate);
                    int weeks = parseComponent(text, weekGroup, negate);
                    int days = parseComponent(text, daysGroup, negate);
                    // Example: 2 weeks and 3 days give 3 + 14 = 17 days. An ArithmeticException
                    // from addExact is not caught here and reaches the caller.
                    days = addExact(days, multiplyExact(weeks, 7));
                    return Period.of(years, months, days);
                } catch (NumberFormatException ignored) {
                    return ZERO;
                }
            }
            return ZERO;
        }
        return ZERO;
    }

    /**
     * The exact product is computed as a long; if narrowing it to int changes the value, the
     * product overflowed. Example: 65536 * 65536 = 4294967296 narrows to 0.
     */
    public static int multiplyExact(int x, int y) {
        long r = (long) x * (long) y;
        int result = (int) r;
        if (result != r) {
            throw new ArithmeticException(StringDecoder.decode("lIEzTUHf4MXigUqdYwOYtu2xFEoH7rwz1OAenKDbJtI"));
        }
        return result;
    }

    /**
     * Only the day part, including weeks folded into it; years and months are not converted.
     */
    public final int getDays() {
        return days;
    }

    // Approximates months as 30 days and years as 365 days
    public final long toMillis() {
        // Each int field is multiplied by a long constant first, so the arithmetic is done in
        // long. Example: 1 day gives 86400000 ms.
        return this.days * 86400L * 1000L + this.months * 2592000L * 1000L + this.years * 31536000L * 1000L;
    }
}
