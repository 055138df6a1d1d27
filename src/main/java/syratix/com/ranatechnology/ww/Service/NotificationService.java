/*
 * Polls a server for a JSON array and posts a notification when the array has grown since the last
 * poll. Each start command launches GetJSONData. Its background step downloads the response body,
 * and its main-thread step compares the array length with the "count" value saved in shared
 * preferences. It shows the difference as the number of new items and then saves the new length.
 * The inner receiver restarts the service when a broadcast with the action string arrives.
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
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import syratix.com.ranatechnology.ww.tawfiiqislamiccenter.MainActivity;
import syratix.com.ranatechnology.ww.tawfiiqislamiccenter.R;
import syratix.com.ranatechnology.ww.tawfiiqislamiccenter.SharedPrafrencesMethod;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationService extends Service {
    NotifyServiceReceiver notifyServiceReceiver;
    String ACTION = "NotifyServiceAction";
    /**
     * Shared between the background step and its finally block, which disconnects it.
     */
    HttpURLConnection urlConnection;
    private Notification myNotification;

    @Override
    public void onCreate() {

        notifyServiceReceiver = new NotifyServiceReceiver();
        // Registered in onCreate so that a broadcast of ACTION can restart this service.
        registerReceiver(notifyServiceReceiver, new IntentFilter(ACTION));
        Log.d("oncreate ", "service start");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("onstartcomond ", "service on startCommond");
        // Each start launches a new fetch, so repeated starts can leave several fetches running at
        // once.
        new GetJSONData(this).execute();
        // Asks the system to recreate the service after it is killed, without promising another
        // onStartCommand call.
        return START_STICKY_COMPATIBILITY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * doInBackground runs off the main thread and stores the body in response. onPostExecute then
     * reads it on the main thread.
     */
    class GetJSONData extends AsyncTask<String, String, Void> {
        String response;
        Context context;
        private NotificationService service;

        public GetJSONData(NotificationService service) {
            this.service = service;
            context = service;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {

            StringBuilder result = new StringBuilder();

            try {
                // The base address comes from the "server" system property, with a built-in
                // default when it is not set.
                URL url = new URL(System.getProperty("server", "http://203.0.113.10") + "/android/test/notificationService.php");
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without their line breaks, which JSON parsing does not
                    // need.
                    result.append(line);
                }
            } catch (Exception e) {
                // On failure, whatever was read up to that point becomes the response.
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }

            Log.d("Result", result.toString());
            response = result.toString();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {
                Log.d("response new-->> ", response);

                // An empty or partial body throws JSONException here, and the saved count is then
                // left unchanged.
                JSONArray jsonArray = new JSONArray(response);

                int j = jsonArray.length();
                int x = SharedPrafrencesMethod.getDefaultsInt("count", getApplicationContext());
                Log.d("x=" + x, "length=" + j);

                // A notification is posted only when the saved count is below the array length.
                // For example, saved 3 with length 5 shows "2 New Notification." and then saves 5.
                if (x != j && x < j) {
                    int newCount = j - x;
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(getApplicationContext())
                                    .setSmallIcon(R.mipmap.ic_notification) // notification icon
                                    .setContentTitle("Islamsk App")
                                    .setContentText(newCount + " New Notification.")
                                    .setDefaults(Notification.DEFAULT_SOUND);

                    Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                    // Sets the "id" preference to 1, which other parts of the app may read.
                    SharedPrafrencesMethod.setDefaultsInt("id", 1, getApplicationContext());

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                    stackBuilder.addParentStack(MainActivity.class);
                    stackBuilder.addNextIntent(resultIntent);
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
                    myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    // Id 1 is shared with the other services, so this replaces any notification of
                    // theirs that is still showing.
                    mNotificationManager.notify(1, myNotification);


                    SharedPrafrencesMethod.setDefaultsInt("count", j, getApplicationContext());

                } else {
                    Log.d("response ", "elseeee");
                    // The length is saved even when it is smaller. If the list shrinks from 5 to
                    // 2, the next growth is counted from 2.
                    SharedPrafrencesMethod.setDefaultsInt("count", j, getApplicationContext());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPostExecute(aVoid);
        }
    }


    /**
     * On each ACTION broadcast, registers itself again and starts the service again, which
     * triggers a new fetch.
     */
    public class NotifyServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            IntentFilter i = new IntentFilter();
            i.addAction(ACTION);
            registerReceiver(notifyServiceReceiver, i);

            /*We start the service again*/
            Intent i1 = new Intent(NotificationService.this, NotificationService.class);
            startService(i1);
        }
    }
}
