/*
 * Loads the raw timetable CSV through CSVReader to get the expected values. It then checks that
 * the today tab, month list, calendar dialog and PrayerTiming show the matching columns, with
 * iqama times derived by adding minutes. row finds a day by its "Mon d" prefix; text and tap reach
 * into views. Some tests run under other locales to show that lookups still use English month
 * names.
 */
package syratix.com.ranatechnology.ww.tawfiiqislamiccenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import syratix.com.ranatechnology.ww.month.CSVReader;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
    /**
     * Hours have no leading zero, so 5:07 is "5:07", matching the timetable and the views.
     */
    static final DateTimeFormatter H_MM = DateTimeFormatter.ofPattern("H:mm");

    /** The timetable's row whose first column starts with "Mon d". */
    static String[] row(String monthDay) {
        // Reads the whole raw file again on every call.
        List<String[]> rows = new CSVReader(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.timetable)).Read();
        for (String[] row : rows) {
            // The trailing space keeps "May 1" from matching a row that starts "May 10".
            if (row[0].startsWith(monthDay + " ")) {
                return row;
            }
        }
        throw new AssertionError("no row " + monthDay);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String plus(String time, int minutes) {
        // LocalTime wraps past midnight. plus("5:52", 10) gives "6:02".
        return LocalTime.parse(time, H_MM).plusMinutes(minutes).format(H_MM);
    }

    @Test
    public void todayShowsTodaysTimesAndIqama() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Formatted in the default locale, which matches the English row names under the default
        // test configuration.
        String[] today = row(new SimpleDateFormat("MMM d").format(new Date()));

        assertEquals(new SimpleDateFormat("MMMM dd, yyyy").format(new Date()), text(activity, R.id.date));
        assertEquals(today[1], text(activity, R.id.fajar_prayer_time));
        assertEquals(today[2], text(activity, R.id.sunrise_time));
        assertEquals(today[3], text(activity, R.id.zuhur_prayer_time));
        assertEquals(today[4], text(activity, R.id.asar_prayer_time));
        assertEquals(today[5], text(activity, R.id.magrib_prayer_time));
        assertEquals(today[6], text(activity, R.id.isha_prayer_time));
        // Iqama adds 10 minutes for Fajar, 15 for Zuhur, 10 for Asar and 5 for Magrib. Isha is
        // always shown as "18:00".
        assertEquals(plus(today[1], 10), text(activity, R.id.fajar_iqama_time));
        assertEquals(plus(today[3], 15), text(activity, R.id.zuhur_iqama_time));
        assertEquals(plus(today[4], 10), text(activity, R.id.asar_iqama_time));
        assertEquals(plus(today[5], 5), text(activity, R.id.magrib_iqama_time));
        assertEquals("18:00", text(activity, R.id.isha_iqama_time));
    }

    @Test
    @Config(qualifiers = "nb")
    public void todayFindsItsRowInAnotherLanguage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Under "nb" the row is looked up with English month names, so the tab must find it the
        // same way.
        assertEquals(row(new SimpleDateFormat("MMM d", Locale.ENGLISH).format(new Date()))[1], text(activity, R.id.fajar_prayer_time));
    }

    static void tap(View view) {
        // A down and then an up 50 ms later at point (1,1), delivered as touch events instead of
        // performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static String text(MainActivity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    @Test
    public void alarmSwitchSavesItsPreferenceAndShowsItOnTheNextStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch sunrise = (Switch) activity.findViewById(R.id.sherrek_alarm);
        // An unset "sherak" reads false, so the switch starts off.
        assertFalse(sunrise.isChecked());
        tap(sunrise);
        assertTrue(SharedPrafrencesMethod.getDefaultB("sherak", activity));

        // The preference persists in the app across activities, so a second launch shows sunrise
        // on and Isha still off.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((Switch) next.findViewById(R.id.sherrek_alarm)).isChecked());
        assertFalse(((Switch) next.findViewById(R.id.isha_alarm)).isChecked());
    }

    @Test
    public void monthTabListsTheMonthAndMovesWrappingTheYear() {
        View tab = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Twelve steps forward from the current month pass through every month once.
        for (int i = 0; i < 12; i++) {
            assertEquals(new SimpleDateFormat("MMMM").format(month.getTime()), text(tab, R.id.mnth));
            assertMonth(tab, new SimpleDateFormat("MMM").format(month.getTime()));
            tab.findViewById(R.id.next).performClick();
            month.add(Calendar.MONTH, 1);
        }
        // Moves on to January, then steps back once to check that "previous" wraps to December.
        while (!text(tab, R.id.mnth).equals("January")) {
            tab.findViewById(R.id.next).performClick();
        }
        tab.findViewById(R.id.previous).performClick();
        assertEquals("December", text(tab, R.id.mnth));
        assertMonth(tab, "Dec");
    }

    static void assertMonth(View tab, String month) {
        MnthShowAdapter rows = (MnthShowAdapter) ((RecyclerView) tab.findViewById(R.id.recyclerView)).getAdapter();
        // Only days 1 and 28 are checked, because every month has a 28th. Day 1 uses Fajar (column
        // 1) and day 28 uses Isha (column 6).
        assertEquals("1", rows.DAY[0]);
        assertEquals(row(month + " 1")[1], rows.FAJAR[0]);
        assertEquals("28", rows.DAY[27]);
        assertEquals(row(month + " 28")[6], rows.ISHA[27]);
    }

    @Test
    public void calendarDateOpensTheDialogWithThatDatesTimes() {
        View tab = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        findDay((ViewGroup) tab.findViewById(R.id.calendarView), "20").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Calendar day = Calendar.getInstance();
        // The 20th of the current month, the month the calendar opens on.
        day.set(Calendar.DAY_OF_MONTH, 20);
        String[] row = row(new SimpleDateFormat("MMM d").format(day.getTime()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title is the date as "MMM d, yyyy", taken from appcompat's alertTitle view.
        assertEquals(new SimpleDateFormat("MMM d, yyyy").format(day.getTime()), text(dialog.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle));
        assertEquals(row[1], text(dialog.getWindow().getDecorView(), R.id.fajar));
        assertEquals(row[6], text(dialog.getWindow().getDecorView(), R.id.isha));
    }

    static View findDay(ViewGroup group, String day) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only enabled CheckedTextView cells count. The search is depth-first and returns the
            // first match.
            if (child instanceof CheckedTextView && child.isEnabled() && ((TextView) child).getText().toString().equals(day)) {
                return child;
            }
            View found = child instanceof ViewGroup ? findDay((ViewGroup) child, day) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void prayerTimingListsTheDateOfItsExtras() {
        // "day" is a String and "month" an int. Month 5 lists as "May 5", so the month number
        // starts at 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrayerTiming.class).putExtra("day", "5").putExtra("month", 5);
        ListView list = (ListView) Robolectric.buildActivity(PrayerTiming.class, intent).setup().get().findViewById(R.id.list);
        // The adapter's first item is the requested date.
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("May 5", text(item, R.id.date));
        assertEquals(row("May 5")[1], text(item, R.id.fajar));
        assertEquals(row("May 5")[4], text(item, R.id.asar));
    }

    @Test
    @Config(qualifiers = "ar")
    public void iqamaTimesCarryAcrossTheHour() {
        TabFragment fragment = new TabFragment();
        assertEquals("5:47", fragment.IqamaTiemFajar("5:37"));
        // 5:52 + 10 carries into the next hour: "6:02". Zuhur 12:50 + 15 gives "13:05", and Magrib
        // 17:58 + 5 gives "18:03".
        assertEquals("6:02", fragment.IqamaTiemFajar("5:52"));
        assertEquals("13:05", fragment.IqamaTiemzuhur("12:50"));
        assertEquals("18:03", fragment.IqamaTiemMagrib("17:58"));
    }
}
