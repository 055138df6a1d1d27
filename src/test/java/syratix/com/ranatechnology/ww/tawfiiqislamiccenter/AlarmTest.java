/*
 * Drives AlarmService at a chosen prayer minute by moving the default time zone until the local
 * time matches a column of today's timetable row. It checks which activity or notification
 * results. It also checks that the minute alarm scheduled by MainActivity restarts the three
 * services. The zone change is global, so it is undone after every test.
 */
package syratix.com.ranatechnology.ww.tawfiiqislamiccenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import syratix.com.ranatechnology.ww.Alarm.DemoActivity;
import syratix.com.ranatechnology.ww.Service.AlarmService;
import syratix.com.ranatechnology.ww.Service.NotificationService;
import syratix.com.ranatechnology.ww.Service.WeeklyReminder;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * Captured once when the class loads, before any test moves the default zone.
     */
    static final TimeZone ZONE = TimeZone.getDefault();
    Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /** Sets the default time zone to a GMT offset whose local minute now is the time in the given column of that day's row. */
    static void makeNowTheTimeOf(int column) throws InterruptedException {
        // Waits out the last ten seconds of a minute, so the clock does not pass into the next
        // minute between choosing the offset and the service reading the time.
        while (System.currentTimeMillis() % 60000 > 50000) {
            Thread.sleep(100);
        }
        // Tries every whole-minute offset from −12 h to +14 h. If the row's time is "5:37" and UTC
        // now reads 3:37, the offset +120 matches.
        for (int offset = -12 * 60; offset <= 14 * 60; offset++) {
            SimpleDateFormat now = new SimpleDateFormat("MMM d H:mm", Locale.ENGLISH);
            now.setTimeZone(new SimpleTimeZone(offset * 60000, "prayer"));
            String[] s = now.format(new Date()).split(" ");
            // The date is also taken in the trial zone, so the row compared is that zone's day.
            // Column 1 is Fajar and column 2 sunrise.
            if (TimetableTest.row(s[0] + " " + s[1])[column].equals(s[2])) {
                TimeZone.setDefault(now.getTimeZone());
                return;
            }
        }
        throw new AssertionError("no offset");
    }

    Intent startAlarmService() {
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        // Takes and removes the next started activity from the queue, or null if none was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void alarmOpensDemoActivityOnlyWhenThePrayersSwitchIsOn() throws Exception {
        makeNowTheTimeOf(1);
        // The "fajar" switch is unset here and reads false, so no activity may open.
        assertNull(startAlarmService());

        SharedPrafrencesMethod.setDefaultB("fajar", true, app);
        Intent started = startAlarmService();
        assertEquals(DemoActivity.class.getName(), started.getComponent().getClassName());
        // The preference key is lower-case "fajar", while the name extra is "Fajar".
        assertEquals("Fajar", started.getStringExtra("name"));
    }

    @Test
    @Config(qualifiers = "nb")
    public void alarmFindsTodaysRowInAnotherLanguage() throws Exception {
        makeNowTheTimeOf(1);
        SharedPrafrencesMethod.setDefaultB("fajar", true, app);
        assertEquals("Fajar", startAlarmService().getStringExtra("name"));
    }

    @Test
    public void sunriseAlarmFollowsTheSherakSwitch() throws Exception {
        makeNowTheTimeOf(2);
        SharedPrafrencesMethod.setDefaultB("sherak", true, app);
        // The sunrise column uses the key "sherak" and the name "Sherrak".
        assertEquals("Sherrak", startAlarmService().getStringExtra("name"));
    }

    @Test
    public void demoActivityShowsThePrayersName() {
        Intent intent = new Intent(app, DemoActivity.class).putExtra("name", "Asar");
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class, intent).setup().get();
        assertEquals("Asar prayer time", ((TextView) activity.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void showNotificationPostsThePrayerTime() {
        Robolectric.buildService(AlarmService.class).create().get().ShowNotification("Isha");
        // The notification is looked up under id 1.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Isha prayer time", shadowOf(notification).getContentTitle().toString());
        ServerTest.assertOpensMainActivity(notification);
    }

    @Test
    public void minuteBroadcastStartsEachServiceAgain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(60 * 1000, alarm.getIntervalMs());
        // Empties the queue of services started by onCreate, so the checks below only see
        // restarts.
        while (shadowOf(app).getNextStartedService() != null) {
        }

        Class<?>[] services = {AlarmService.class, NotificationService.class, WeeklyReminder.class};
        for (Class<?> service : services) {
            // The broadcast is answered by each service's NotifyServiceReceiver, so every service
            // is created before the alarm fires.
            Robolectric.buildService((Class<? extends Service>) service).create();
        }
        alarm.operation.send();
        // Running the main looper delivers the broadcast to the receivers.
        shadowOf(Looper.getMainLooper()).idle();
        for (Class<?> service : services) {
            assertEquals(service.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
    }
}
