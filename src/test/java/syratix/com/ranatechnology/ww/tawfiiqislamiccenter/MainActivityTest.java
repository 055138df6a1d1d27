/*
 * Builds MainActivity once and checks the pager's tab count and its first and last titles. It also
 * checks that the three services start in the order of the startService calls.
 */
package syratix.com.ranatechnology.ww.tawfiiqislamiccenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syratix.com.ranatechnology.ww.Service.AlarmService;
import syratix.com.ranatechnology.ww.Service.NotificationService;
import syratix.com.ranatechnology.ww.Service.WeeklyReminder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsFourTabsAndStartsTheServices() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Four is the length of the tab_titles array.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Today", pager.getAdapter().getPageTitle(0));
        assertEquals("Weekly reminders", pager.getAdapter().getPageTitle(3));

        Application app = RuntimeEnvironment.getApplication();
        // Each getNextStartedService call removes the intent it returns, so the three calls read
        // the queue in start order.
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(WeeklyReminder.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
