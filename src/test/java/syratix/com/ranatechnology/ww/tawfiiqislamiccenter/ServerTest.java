/*
 * Serves the message and weekly feeds from a fresh temporary folder through FeedServer on a random
 * port, and points the "server" system property at it. It then checks the list and empty-state
 * views of tabs 2 and 3 and the counts that the two notification services post and store. feed
 * writes the files the server reads on each request. tab and waitFor pump the main looper until
 * loading ends.
 */
package syratix.com.ranatechnology.ww.tawfiiqislamiccenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.FeedServer;
import syratix.com.ranatechnology.ww.Service.NotificationService;
import syratix.com.ranatechnology.ww.Service.WeeklyReminder;

/** Tabs 2 and 3 and the two notification services against the stubs/ server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * All four placeholders take the post's index, so post 2 has title "T2", text "Text 2" and a
     * url ending in "/2".
     */
    static final String POST = "{\"title\":\"T%d\",\"post_date\":\"2026-12-0%d\",\"text\":\"Text %d\",\"url\":\"https://example.org/%d\"}";
    File folder;
    HttpServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // A new folder for each test, so feed files from one test never reach another.
        folder = Files.createTempDirectory("feeds").toFile();
        server = FeedServer.start(folder.getPath(), 0);
        System.setProperty("server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Points the property at port 1 instead of the stopped server's port.
        System.setProperty("server", "http://127.0.0.1:1");
    }

    /**
     * Writes a JSON array of `posts` objects. posts = 2 gives [{T1…},{T2…}], and 0 gives "[]".
     */
    void feed(String name, int posts) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= posts; i++) {
            json.append(i > 1 ? "," : "").append(String.format(POST, i, i, i, i));
        }
        Files.write(new File(folder, name).toPath(), json.append("]").toString().getBytes("UTF-8"));
    }

    /**
     * Polls for up to ten seconds, idling the main looper each round so callbacks posted from
     * other threads run. The final assertion fails if the time ran out.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds a new MainActivity on every call, so each call makes a new request to the server.
     */
    static View tab(int position) throws InterruptedException {
        return tab(Robolectric.buildActivity(MainActivity.class).setup().get(), position);
    }

    /** The view of the tab at the position, once its feed has answered. */
    static View tab(MainActivity activity, int position) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        // Lets the pager attach the fragment for the new position.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The fragment manager can also hold neighbouring pages, so the match uses the
            // fragment's "tab_position" argument.
            if (fragment.getArguments().getInt("tab_position") == position) {
                final View view = fragment.getView();
                View progress = view.findViewById(R.id.progressbar);
                // A tab without a progress bar returns at once. Otherwise this waits until the bar
                // is GONE.
                waitFor(() -> progress == null || progress.getVisibility() == View.GONE);
                shadowOf(Looper.getMainLooper()).idle();
                return view;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    @Test
    public void messagesTabListsCardsThatOpenAndClose() throws Exception {
        feed("notificationService.json", 2);
        RecyclerView list = (RecyclerView) tab(2).findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The second card, which holds post 2.
        View card = list.getChildAt(1);
        assertEquals("T2", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("2026-12-02", ((TextView) card.findViewById(R.id.date)).getText().toString());
        TextView message = (TextView) card.findViewById(R.id.messageView);
        assertEquals("Text 2\nhttps://example.org/2", message.getText().toString());
        // A card starts with its message collapsed.
        assertEquals(View.GONE, message.getVisibility());

        // Clicking the card shows the message and hides its border. Clicking the scrol view hides
        // the message again.
        card.findViewById(R.id.card).performClick();
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.border).getVisibility());
        card.findViewById(R.id.scrol).performClick();
        assertEquals(View.GONE, message.getVisibility());

        // Opening the first card does not stop a later click from opening the second.
        list.getChildAt(0).findViewById(R.id.card).performClick();
        card.findViewById(R.id.card).performClick();
        assertEquals(View.VISIBLE, message.getVisibility());
    }

    @Test
    public void weeklyTabShowsNoMessageOrNoNetwork() throws Exception {
        // An empty file is sent as an empty body, which the tab shows as "No message".
        Files.write(new File(folder, "weekly_reminder.json").toPath(), new byte[0]);
        TextView noMessage = (TextView) tab(3).findViewById(R.id.mesage);
        assertEquals(View.VISIBLE, noMessage.getVisibility());
        assertEquals("No message", noMessage.getText().toString());

        // With the server stopped, the request fails and a new tab shows "No network connection".
        server.stop(0);
        noMessage = (TextView) tab(3).findViewById(R.id.mesage);
        assertEquals("No network connection", noMessage.getText().toString());
    }

    /**
     * Stores `stored` under the key, serves `posts` items, starts the service and waits until it
     * has stored the feed length. Returns the first notification posted, or null if none.
     */
    Notification start(Class<? extends Service> service, String key, int stored, int posts) throws Exception {
        feed(service == NotificationService.class ? "notificationService.json" : "weekly_reminder.json", posts);
        SharedPrafrencesMethod.setDefaultsInt(key, stored, context);
        Robolectric.buildService(service).create().startCommand(0, 1);
        // Times out after ten seconds if the service never stores the new length.
        waitFor(() -> SharedPrafrencesMethod.getDefaultsInt(key, context) == posts);
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    static void assertPosted(Notification notification, String text) {
        assertEquals(text, shadowOf(notification).getContentText().toString());
        assertOpensMainActivity(notification);
    }

    static void assertOpensMainActivity(Notification notification) {
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
        // The last saved intent is the activity launched on top.
        assertEquals(MainActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
    }

    @Test
    public void notificationServicePostsTheNewCount() throws Exception {
        // The feed grows from 1 to 3, so the text names 3 − 1 = 2 new items.
        assertPosted(start(NotificationService.class, "count", 1, 3), "2 New Notification.");
    }

    @Test
    public void weeklyReminderPostsTheNewCount() throws Exception {
        // From 4 to 6, again 2 new items, with the weekly wording.
        assertPosted(start(WeeklyReminder.class, "weekly_count", 4, 6), "2 New Påminnelse.");
    }

    @Test
    public void shrunkenFeedPostsNothingAndStoresItsLength() throws Exception {
        // Feeds shorter than the stored count, 5 → 3 and 3 → 2, post nothing but still store 3 and
        // 2. Neither call posts, so the second check is not disturbed by the first.
        assertEquals(null, start(NotificationService.class, "count", 5, 3));
        assertEquals(null, start(WeeklyReminder.class, "weekly_count", 3, 2));
    }
}
