/*
 * Serves feeds from a folder through FeedServer and builds MainActivity. For each tab it walks the
 * view tree and prints one line of visible texts and switch states for each row of views. print
 * gathers leaf views into a shared StringBuilder, and flush writes and clears it at row
 * boundaries.
 */
package syratix.com.ranatechnology.ww.tawfiiqislamiccenter;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.FeedServer;

/**
 * Starts the app as it runs here: MainActivity under Robolectric, with the server setting pointed
 * at the stubs/ server on 127.0.0.1 serving stubs/data, and prints what each of the four tabs shows.
 * Run: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RunApp {

    /**
     * Prints only and asserts nothing, so it fails only if the server, the activity or a tab's
     * wait fails.
     */
    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address.
        HttpServer server = FeedServer.start("stubs/data", 0);
        System.setProperty("server", "http://127.0.0.1:" + server.getAddress().getPort());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("=== " + pager.getAdapter().getPageTitle(i));
            StringBuilder line = new StringBuilder();
            // ServerTest.tab selects the page and waits up to ten seconds for its progress bar to
            // go.
            print(ServerTest.tab(activity, i), line);
            flush(line);
        }
        server.stop(0);
    }

    /** Prints the texts wholly on the screen and the switches, one line a row of views. */
    static void print(View view, StringBuilder line) {
        Rect shown = new Rect();
        // A view that is hidden, or has no part inside the visible area, is skipped together with
        // all of its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(shown)) {
            return;
        }
        if (view instanceof TextView) {
            // A text is printed only if its visible width equals its full width. A 200 px label
            // with only 120 px on screen prints nothing. Height is not compared.
            line.append(shown.width() == view.getWidth() ? ((TextView) view).getText() + "  " : "");
        } else if (view instanceof Checkable) {
            // The TextView check comes first, so a Checkable that is also a TextView prints its
            // text, not [on] or [off].
            line.append(((Checkable) view).isChecked() ? "[on]  " : "[off]  ");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A child that is itself a ViewGroup is flushed before and after, so it gets lines
                // of its own. Leaf children join the current line.
                boolean row = group.getChildAt(i) instanceof ViewGroup;
                if (row) {
                    flush(line);
                }
                print(group.getChildAt(i), line);
                if (row) {
                    flush(line);
                }
            }
        }
    }

    static void flush(StringBuilder line) {
        // Lines of only spaces are dropped. The builder is cleared either way.
        if (line.toString().trim().length() > 0) {
            System.out.println(line.toString().trim());
        }
        line.setLength(0);
    }
}
