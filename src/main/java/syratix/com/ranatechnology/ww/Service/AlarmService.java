/*
 * Checks once per start command whether the current hour and minute equal one of today's six
 * prayer times, and opens the alarm screen for that prayer. alarmService looks up today's row in
 * the bundled CSV timetable, keeps its six time columns in a fixed order, and compares each with
 * the clock. Each prayer is shown only if its saved preference flag is on. The inner receiver
 * restarts the service when a broadcast with the action string arrives, and each restart runs the
 * check again.
 */
package syratix.com.ranatechnology.ww.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import syratix.com.ranatechnology.ww.Alarm.DemoActivity;
import syratix.com.ranatechnology.ww.month.CSVReader;
import syratix.com.ranatechnology.ww.tawfiiqislamiccenter.MainActivity;
import syratix.com.ranatechnology.ww.tawfiiqislamiccenter.R;
import syratix.com.ranatechnology.ww.tawfiiqislamiccenter.SharedPrafrencesMethod;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmService extends Service {
    NotifyServiceReceiver notifyServiceReceiver;
    /**
     * The same action string is registered by the other services in this package, so one such
     * broadcast reaches every registered receiver.
     */
    String ACTION = "NotifyServiceAction";
    int startCount;
    private Notification myNotification;


    @Override
    public void onCreate() {

        notifyServiceReceiver = new NotifyServiceReceiver();
        // Registering in onCreate lets a broadcast of ACTION restart the service for as long as it
        // exists.
        registerReceiver(notifyServiceReceiver, new IntentFilter(ACTION));
        Log.d("oncreate ", "Alarm service start");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reset to zero each time the service is started.
        startCount = 0;
        Log.d("onstartcomond ", "Alarm service on startCommond");

        // These logs read the same six preference keys that alarmService tests before showing a
        // prayer.
        Log.d("Fajar","    "+ SharedPrafrencesMethod.getDefaultB("fajar", getApplicationContext()));
        Log.d("sherak","    "+ SharedPrafrencesMethod.getDefaultB("sherak", getApplicationContext()));
        Log.d("zuhar","    "+ SharedPrafrencesMethod.getDefaultB("zuhar", getApplicationContext()));
        Log.d("asar","    "+ SharedPrafrencesMethod.getDefaultB("asar", getApplicationContext()));
        Log.d("magrib","    "+ SharedPrafrencesMethod.getDefaultB("magrib", getApplicationContext()));
        Log.d("isha","    "+ SharedPrafrencesMethod.getDefaultB("isha", getApplicationContext()));
        // The comparison runs once per start and is not repeated, so a prayer appears only if the
        // service is started during that prayer's exact minute.
        alarmService();

        // Asks the system to recreate the service after it is killed, under the older sticky rules
        // that do not promise another onStartCommand call.
        return START_STICKY_COMPATIBILITY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }

    private void alarmService() {

        // Each one-slot array holds one column of the single row that matches today, written at
        // index c.
        String[] date = new String[1];
        String[] fajar = new String[1];
        String[] sunrise = new String[1];
        String[] zuhar = new String[1];
        String[] asar = new String[1];
        String[] magrib = new String[1];
        String[] isha = new String[1];

        // "MMM d" gives, for example, "Feb 15" or "Feb 5", with no leading zero and the month name
        // in English, as the first CSV column writes it.
        SimpleDateFormat formatdate = new SimpleDateFormat("MMM d", Locale.ENGLISH);

        String ana = formatdate.format(new Date());

        // Splitting "Feb 15" on whitespace gives {"Feb", "15"}.
        String[] split = ana.split("\\s");
        String month = split[0];  // month = "Feb"
        String day = split[1];   // day =   "15"

/////////////////// read Csv file //////////////////////////////////////
//read and save value in string array from raw resourcrs CSv file
        // 0=date,1=fajar,2=sunrise,3=zuhar,4=asar,5=magrib,6=isha
        InputStream inputStream = getResources().openRawResource(R.raw.timetable);
        // Read returns one String array of column values per CSV line, or null, in which case
        // nothing is checked.
        CSVReader csvReader = new CSVReader(inputStream);
        List<String[]> rows = csvReader.Read();
        int c = 0;
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                String[] result = rows.get(i);
                // Each row needs a first column of month and day separated by whitespace, plus at
                // least six time columns after it.
                String dte = result[0];
                String[] x = dte.split("\\s");
                String m = x[0];
                String d = x[1];

                // Day values are compared as text, so a CSV day of "05" would not match the
                // formatted "5". Month names are compared without regard to case.
                if (month.equalsIgnoreCase(m) && day.equalsIgnoreCase(d)) {

                    date[c] = result[0];
                    fajar[c] = result[1];
                    sunrise[c] = result[2];
                    zuhar[c] = result[3];
                    asar[c] = result[4];
                    magrib[c] = result[5];
                    isha[c] = result[6];
                    c++;
                }
            }
            // The order of this list sets the index-to-prayer mapping used below: 0 fajar, 1
            // sunrise, 2 zuhar, 3 asar, 4 magrib, 5 isha.
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(0, fajar[0]);
            arrayList.add(1, sunrise[0]);
            arrayList.add(2, zuhar[0]);
            arrayList.add(3, asar[0]);
            arrayList.add(4, magrib[0]);
            arrayList.add(5, isha[0]);

            for (int i = 0; i < arrayList.size(); i++) {
                Calendar cur_cal = Calendar.getInstance();

                int hour = cur_cal.get(Calendar.HOUR_OF_DAY);
                int min = cur_cal.get(Calendar.MINUTE);

                // Times must be written as "hour:minute" in 24-hour form. For example, "13:05"
                // gives h=13 and m=5, and leading zeros such as "05" parse to 5.
                String[] n = arrayList.get(i).split(":");
                int h = Integer.parseInt(n[0]);
                int m = Integer.parseInt(n[1]);

                // There is a match only when both the hour and the minute are equal, so the window
                // is one minute wide.
                if (hour == h && min == m) {
                    if (i == 0 && SharedPrafrencesMethod.getDefaultB("fajar", getApplicationContext())) {
                        ShowAlarm("Fajar");
                    }
                    if (i == 1 && SharedPrafrencesMethod.getDefaultB("sherak", getApplicationContext())) {
                        ShowAlarm("Sherrak");
                    }
                    if (i == 2 && SharedPrafrencesMethod.getDefaultB("zuhar", getApplicationContext())) {
                        ShowAlarm("Zuhar");
                    }
                    if (i == 3 && SharedPrafrencesMethod.getDefaultB("asar", getApplicationContext())) {
                        ShowAlarm("Asar");
                    }
                    if (i == 4 && SharedPrafrencesMethod.getDefaultB("magrib", getApplicationContext())) {
                        ShowAlarm("Magrib");
                    }
                    // The else belongs only to the isha test. It logs for any matching index other
                    // than 5, and for isha when its flag is off.
                    if (i == 5 && SharedPrafrencesMethod.getDefaultB("isha", getApplicationContext())) {
                        ShowAlarm("Isha");
                    } else {
                        Log.d("isha else", "ok");
                    }
                } else {

                    Log.d("alrm service else ", "current Hours " + hour + " = paryer hour" + h + "current Minute" + min + " = paryer minute" + m);

                }
            }
        }
    }


    /**
     * Posts a sound-only notification titled with the prayer name. Tapping it opens MainActivity
     * on top of its declared parent stack.
     */
    public void ShowNotification(String prayerName) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.mipmap.ic_message) // notification icon
                        .setContentTitle(prayerName + " prayer time")
                        .setDefaults(Notification.DEFAULT_SOUND);
        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused with its extras updated.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent
                        (
                                0,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        myNotification = mBuilder.build();
        // Auto-cancel removes the notification when the user taps it.
        myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Id 1 is also used by the other services here, so each post replaces the app's previous
        // notification with that id.
        mNotificationManager.notify(1, myNotification);
    }

    /**
     * Launches DemoActivity and passes the prayer name as the "name" extra.
     */
    public void ShowAlarm(String prayerName) {
        Intent dialogIntent = new Intent(getApplicationContext(), DemoActivity.class);
        // NEW_TASK is required because the activity is started from a non-activity context.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.putExtra("name", prayerName);
        getApplicationContext().startActivity(dialogIntent);
    }

    /**
     * On each ACTION broadcast, registers itself again and restarts the service.
     */
    class NotifyServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            IntentFilter i = new IntentFilter();
            i.addAction(ACTION);
            registerReceiver(notifyServiceReceiver, i);

            /*We start the service again*/
            Intent i1 = new Intent(AlarmService.this, AlarmService.class);
            // If the service is already running, this delivers a new onStartCommand, which runs
            // the time check again.
            startService(i1);
        }
    }

}
