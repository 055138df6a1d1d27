/*
 * Builds a ViewPager with one TabFragment page for each entry of the tab_titles array and starts
 * the three services in a fixed order. It also registers a repeating wake-up alarm whose broadcast
 * restarts them. Every launch of the activity repeats this setup.
 */
package syratix.com.ranatechnology.ww.tawfiiqislamiccenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import syratix.com.ranatechnology.ww.Service.AlarmService;
import syratix.com.ranatechnology.ww.Service.NotificationService;
import syratix.com.ranatechnology.ww.Service.WeeklyReminder;

/**
 * The launcher: the four tabs of TabFragment in a ViewPager, and the three services.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The pager's page count and titles both come from this array, so adding or removing a
        // title changes the number of tabs. The tests expect four, from "Today" to "Weekly
        // reminders".
        final String[] titles = getResources().getStringArray(R.array.tab_titles);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for positions whose fragment is not already
                // attached. The position becomes the fragment's argument that decides which tab it
                // shows.
                return TabFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The position is within range because the pager asks only for positions below
                // getCount.
                return titles[position];
            }
        });

        // MainActivityTest expects the services to start in this order: alarm, notification,
        // weekly.
        startService(new Intent(this, AlarmService.class));
        startService(new Intent(this, NotificationService.class));
        startService(new Intent(this, WeeklyReminder.class));

        // Every minute the "NotifyServiceAction" broadcast makes each service's
        // NotifyServiceReceiver start its service again.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Request code 0, the same action and FLAG_UPDATE_CURRENT give the same PendingIntent on
        // every launch. setRepeating then replaces the earlier alarm instead of adding a second
        // one.
        PendingIntent restart = PendingIntent.getBroadcast(this, 0, new Intent("NotifyServiceAction"), PendingIntent.FLAG_UPDATE_CURRENT);
        // The first trigger is the current time, so it fires right away. RTC_WAKEUP wakes the
        // device, and AlarmTest checks the 60 000 ms interval.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60 * 1000, restart);
    }
}
