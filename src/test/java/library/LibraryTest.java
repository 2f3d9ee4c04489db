/*
 * Plain JUnit tests of UniqueList's equality and identity modes and its handling of null, of
 * Preconditions throwing a chosen exception class, and of DateTime. The DateTime tests cover parse
 * and print round trips, fractional seconds, short fields and week years. `items` copies a list
 * through its iterator, so counts and order are checked as iteration yields them.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.check.Preconditions;
import app.collect.UniqueList;
import app.time.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** The library area's plain-Java classes: UniqueList, Preconditions, DateTime. */
public class LibraryTest {

    /**
     * Going through the iterator checks what iteration yields, not only a size field.
     */
    private static <T> List<T> items(UniqueList<T> list) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            result.add(item);
        }
        return result;
    }

    @Test
    public void uniqueListKeepsOneOfTwoEqualElementsInEqualityModeAndBothInIdentityMode() {
        // new String gives two distinct objects that are equal by equals. Equality mode rejects
        // the second. Identity mode accepts both but rejects the same object again, and removes
        // only that object.
        String first = new String("x");
        String second = new String("x");
        UniqueList<String> equality = new UniqueList<>();
        assertTrue(equality.add(first));
        assertFalse(equality.add(second));
        assertEquals(1, items(equality).size());

        UniqueList<String> identity = new UniqueList<>(UniqueList.CompareMode.IDENTITY);
        assertTrue(identity.add(first));
        assertTrue(identity.add(second));
        assertFalse(identity.add(first));
        assertTrue(identity.remove(first));
        assertEquals(1, items(identity).size());
        assertSame(second, items(identity).get(0));
    }

    @Test
    public void uniqueListHoldsNullOnceAndRemovesIt() {
        UniqueList<String> list = new UniqueList<>();
        // null counts as one element: a second add is refused, and remove takes it out.
        assertTrue(list.add(null));
        assertFalse(list.add(null));
        assertTrue(list.remove(null));
        assertTrue(items(list).isEmpty());
    }

    @Test
    public void preconditionsThrowTheGivenClassWithItsMessage() {
        IllegalStateException state = assertThrows(IllegalStateException.class,
                () -> Preconditions.INSTANCE.checkGreater(5, 5, "not above 5", IllegalStateException.class));
        assertEquals("not above 5", state.getMessage());
        Preconditions.INSTANCE.checkGreater(6, 5, "not above 5", IllegalStateException.class);
        IllegalArgumentException argument = assertThrows(IllegalArgumentException.class,
                () -> Preconditions.INSTANCE.requireNotEmpty("", "empty name"));
        assertEquals("empty name", argument.getMessage());
    }

    @Test
    public void dateTimeParsesAndPrintsTheSlashDateTimeItWrites() {
        // The month is Calendar's zero-based MARCH, printed as 03. The 45 ms print as the three
        // digits .045.
        DateTime time = new DateTime(2024, Calendar.MARCH, 5, 7, 8, 9, 45);
        assertEquals("2024/03/05 07:08:09.045", time.toString());
        assertEquals(time, DateTime.parse(time.toString()));
        assertEquals(time, DateTime.parse(time.toCompactFractionString()));
        assertEquals("2024/03/05 07:08:09", DateTime.parse(time.toSlashDateTimeString()).toSlashDateTimeString());
    }

    @Test
    public void dateTimeReadsAFractionAsPartsOfASecond() {
        // The fraction is read as a decimal part of a second: .5 gives 500 ms. Eight digits
        // .12345678 give 123, so digits past the third are dropped.
        assertEquals(500, DateTime.parse("2024/03/05 07:08:09.5").get(Calendar.MILLISECOND));
        assertEquals(500, DateTime.parse("20240305_070809.5").get(Calendar.MILLISECOND));
        assertEquals(123, DateTime.parse("2024/3/5 7:8:9.12345678").get(Calendar.MILLISECOND));
    }

    @Test
    public void dateTimeReadsAnUnderscoreFormWithShortFieldsWithoutThrowing() {
        // A time part too short to parse yields midnight rather than an exception. A seven-digit
        // date part gives null.
        assertEquals("2024/03/05 00:00:00", DateTime.parse("20240305_0708.5").toSlashDateTimeString());
        assertNull(DateTime.parse("2024035_070809.5"));
    }

    @Test
    public void dateTimeGivesAnEarlyJanuaryDayInLastYearsLastWeekThatWeekYear() {
        // The first of January in 2021 is a Friday. With weeks starting on Monday and at least
        // four days in the first week, its week holds only three days of 2021, so it is week 53 of
        // week year 2020.
        DateTime date = DateTime.ofDate(2021, Calendar.JANUARY, 1);
        date.setFirstDayOfWeek(Calendar.MONDAY);
        date.setMinimalDaysInFirstWeek(4);
        assertEquals(53, date.get(Calendar.WEEK_OF_YEAR));
        assertEquals(2020, date.getWeekYear());
    }
}
