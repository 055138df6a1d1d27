/*
 * Builds the view for one tab of a pager, picking the layout from the position that newInstance
 * stored in the fragment's arguments, and fills it either from a bundled CSV timetable or from
 * JSON fetched over HTTP. Timetable rows start with a "month day" text, and onCreateView,
 * showMonth and getPrayerTime each reread the raw resource and match rows on those two parts, with
 * getMonth supplying the month key. The iqama helpers add a fixed number of minutes to a CSV time.
 * The message tabs send one Volley GET each on a queue held in a field, which onDestroyView stops.
 */
package syratix.com.ranatechnology.ww.tawfiiqislamiccenter;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.rey.material.widget.Switch;

import syratix.com.ranatechnology.ww.month.CSVReader;
import syratix.com.ranatechnology.ww.month.InputArrayAdapter;
import syratix.com.ranatechnology.ww.month.MessageAdapter;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *   Shows the content of one tab, chosen by its position:
 *
 *   0. Today's date, prayer and iqama times from the timetable CSV,
 *      and the alarm switches stored in shared preferences
 *   1. Prayer times of a month, with next / previous month buttons
 *   2. and 3. Messages loaded with Volley and shown in a RecyclerView
 *
 **/
public class TabFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the tab index and onCreateView reads it back; both
     * sides must use this same constant.
     */
    private static final String TAB_POSITION = "tab_position";

    /**
     * Parsed CSV rows, each an array whose index 0 is the "month day" text and indexes 1 to 6 are
     * fajar, sunrise, zuhar, asar, magrib and isha. Every parse overwrites this field.
     */
    List<String[]> rows;
    /**
     * Used only by tab 0: each of these arrays is given one slot there and holds the columns of
     * today's matching row.
     */
    String date[];
    String fajar[];
    String sunrise[];
    String zuhar[];
    String asar[];
    String magrib[];
    String isha[];
    /**
     * Alarm toggles of tab 0. Each one mirrors a boolean in shared preferences under its own key.
     */
    Switch    Fajar_ALARM,ZUHUR_ALARAM,ASAR_ALARAM,MAGRIB_ALARAM,ISHA_ALARAM,SHERREK_ALAARM;

    /**
     * Month shown by tab 1, numbered 1 to 12. Tab 1 sets it to the current month before the
     * buttons can change it, so the initial 12 is replaced right away.
     */
    int id=12;
    RecyclerView rc;
    ListView listView;
    InputArrayAdapter inputArrayAdapter;


    /**
     * Preferred way to create the fragment, because onCreateView reads the position from
     * getArguments() and would have no arguments if the plain constructor were used.
     */
    public static TabFragment newInstance(int tabPosition) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_POSITION, tabPosition);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Text views of tab 0, bound in case 0 of onCreateView. They stay null for the other tabs.
     */
    TextView Fajar_Prayer_Time,Zuhur_prayer_time,Asar_prayer_time,Magrib_prayer_time,Isha_prayer_Time,Sunris_time,
            Fajar_Iqama_Time,Zuhur_Iqama_time,Asar_Iqama_time,Magrib_Iqama_time,Isha_Iqama_Time,Date;
    /**
     *Perform inflation here. The layout is chosen based on the tab
     *position, because this fragment is contained within a viewpager.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments come from newInstance. Without them, getInt would be called on a null Bundle.
        Bundle args = getArguments();
        int tabPosition = args.getInt(TAB_POSITION);

        // Stays null for any position other than 0 to 3, and that null is what gets returned.
        View v=null;
        switch (tabPosition)
        {

            case 0:
                v = inflater.inflate(R.layout.main_activity_fragment, container, false);
                Fajar_ALARM =(Switch)v.findViewById(R.id.fajar_alaram);
                ZUHUR_ALARAM =(Switch)v.findViewById(R.id.zuhur_alarm);
                ASAR_ALARAM =(Switch)v.findViewById(R.id.asar_alarm);
                MAGRIB_ALARAM =(Switch)v.findViewById(R.id.magrib_alaram);
                ISHA_ALARAM =(Switch)v.findViewById(R.id.isha_alarm);
                SHERREK_ALAARM =(Switch)v.findViewById(R.id.sherrek_alarm);

                Fajar_Prayer_Time=(TextView)v.findViewById(R.id.fajar_prayer_time);
                Zuhur_prayer_time=(TextView)v.findViewById(R.id.zuhur_prayer_time);
                Asar_prayer_time=(TextView)v.findViewById(R.id.asar_prayer_time);
                Magrib_prayer_time=(TextView)v.findViewById(R.id.magrib_prayer_time);
                Isha_prayer_Time=(TextView)v.findViewById(R.id.isha_prayer_time);
                Sunris_time=(TextView)v.findViewById(R.id.sunrise_time);
                Fajar_Iqama_Time=(TextView)v.findViewById(R.id.fajar_iqama_time);
                Zuhur_Iqama_time=(TextView)v.findViewById(R.id.zuhur_iqama_time);
                Asar_Iqama_time=(TextView)v.findViewById(R.id.asar_iqama_time);
                Magrib_Iqama_time=(TextView)v.findViewById(R.id.magrib_iqama_time);
                Isha_Iqama_Time=(TextView)v.findViewById(R.id.isha_iqama_time);
                Date=(TextView)v.findViewById(R.id.date);


                // Shown date uses the full month name and the default locale, unlike the English
                // "MMM d" key used below for matching rows.
                SimpleDateFormat formatdate_current_date=new SimpleDateFormat("MMMM dd, yyyy");
                String ana_curent_date=formatdate_current_date.format(new Date());
                Date.setText(ana_curent_date+"");

                // The switches are set from the stored values before their listeners are attached,
                // so restoring the state does not write the same values back.
                if(SharedPrafrencesMethod.getDefaultB("fajar",getContext()))
                {
                    Fajar_ALARM.setChecked(true);
                }
                else
                {
                    Fajar_ALARM.setChecked(false);
                }

                if(SharedPrafrencesMethod.getDefaultB("sherak",getContext()))
                {
                    SHERREK_ALAARM.setChecked(true);
                }
                else
                {
                    SHERREK_ALAARM.setChecked(false);
                }

                if(SharedPrafrencesMethod.getDefaultB("zuhar",getContext()))
                {
                    ZUHUR_ALARAM.setChecked(true);
                }
                else
                {
                    ZUHUR_ALARAM.setChecked(false);
                }


                if(SharedPrafrencesMethod.getDefaultB("asar",getContext()))
                {
                    ASAR_ALARAM.setChecked(true);
                }
                else
                {
                    ASAR_ALARAM.setChecked(false);
                }


                if(SharedPrafrencesMethod.getDefaultB("magrib",getContext()))
                {
                    MAGRIB_ALARAM.setChecked(true);
                }
                else
                {
                    MAGRIB_ALARAM.setChecked(false);
                }


                if(SharedPrafrencesMethod.getDefaultB("isha",getContext()))
                {
                    ISHA_ALARAM.setChecked(true);
                }
                else
                {
                    ISHA_ALARAM.setChecked(false);
                }

                // From here on, every toggle immediately saves the new state under the same key
                // that was read above, for example "fajar" for the fajar switch.
                Fajar_ALARM.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(Switch view, boolean checked) {
                        SharedPrafrencesMethod.setDefaultB("fajar",checked, getContext());
                    }
                });
                SHERREK_ALAARM.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(Switch view, boolean checked) {
                        SharedPrafrencesMethod.setDefaultB("sherak",checked, getContext());
                    }
                });
                ZUHUR_ALARAM.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(Switch view, boolean checked) {
                        SharedPrafrencesMethod.setDefaultB("zuhar",checked, getContext());
                    }
                });
                ASAR_ALARAM.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(Switch view, boolean checked) {
                        SharedPrafrencesMethod.setDefaultB("asar",checked, getContext());
                    }
                });
                MAGRIB_ALARAM.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(Switch view, boolean checked) {
                        SharedPrafrencesMethod.setDefaultB("magrib",checked, getContext());
                    }
                });
                ISHA_ALARAM.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(Switch view, boolean checked) {
                        SharedPrafrencesMethod.setDefaultB("isha",checked, getContext());
                    }
                });

                //================ CSV FUNCTION


                InputStream inputStream = getResources().openRawResource(R.raw.timetable);
                CSVReader csvReader = new CSVReader(inputStream);
                // Reads the whole timetable each time the tab is built. A null result is handled
                // by the else branch below.
                rows = csvReader.Read();
                Log.d("Score List====================-==>",""+rows);

                // One slot per column, so exactly one row per month-day is expected, and c counts
                // the rows written.
                date=new String[1];
                fajar=new String[1];
                sunrise=new String[1];
                zuhar=new String[1];
                asar=new String[1];
                magrib=new String[1];
                isha=new String[1];

                // English "MMM d" gives a short month and a day without a leading zero. It must
                // match the CSV's first column as text, so "5" and "05" would not be equal.
                SimpleDateFormat formatdate=new SimpleDateFormat("MMM d", Locale.ENGLISH);
                String ana=formatdate.format(new Date());

                // Splitting on a single whitespace character gives the month abbreviation at index
                // 0 and the day at index 1.
                String parts[]=ana.split("\\s");
                String month=parts[0];
                String day=parts[1];


                int c=0;
                if(rows!=null)
                {
                    for(int i=0; i<rows.size(); i++) {
                        String result[] =rows.get(i);



                        String dte=result[0];
                        Log.d("dateeee=============>",dte);
                        // The CSV date is split the same way as today's date, so both must be
                        // written as "month day" with one space between them.
                        String x[]=dte.split("\\s");
                        String m=x[0];
                        String d=x[1];
                        Log.d("J_stringggggggggggggg",d+"\t"+day);


                        // Case is ignored, so the CSV may use "Jan" or "JAN" for the same month.
                        if(month.equalsIgnoreCase(m) && day.equalsIgnoreCase(d))
                        {

                            date[c] =result[0];

                            fajar[c]=result[1];
                            sunrise[c]=result[2];
                            zuhar[c]=result[3];
                            asar[c]=result[4];
                            magrib[c]=result[5];
                            isha[c]=result[6];

                            c++;
                        }

                    }

                    // The prayer times are shown straight from the CSV text in slot 0.
                    Fajar_Prayer_Time.setText(fajar[0]);
                    Sunris_time.setText(sunrise[0]);
                    Zuhur_prayer_time.setText(zuhar[0]);
                    Asar_prayer_time.setText(asar[0]);
                    Magrib_prayer_time.setText(magrib[0]);
                    Isha_prayer_Time.setText(isha[0]);


                    // Iqama times are derived from the prayer time: fajar gets +10 minutes, zuhur
                    // +15 and magrib +5.
                    Fajar_Iqama_Time.setText(IqamaTiemFajar(fajar[0]));
                    Zuhur_Iqama_time.setText(IqamaTiemzuhur(zuhar[0]));
                    // Asar's iqama goes through IqamaTiemFajar, so it is also ten minutes after
                    // the CSV asar time.
                    Asar_Iqama_time.setText(IqamaTiemFajar(asar[0]));
                    Magrib_Iqama_time.setText(IqamaTiemMagrib(magrib[0]));
                    // Isha's iqama is fixed text and does not follow the CSV isha time.
                    Isha_Iqama_Time.setText("18:00");
                }
                else
                {
                    Log.d("scorelist .","is empty");
                }







                break;
            case 1:
                // Month view: the next and previous buttons step through the months, and tapping a
                // calendar day opens a dialog with that day's times.
                v = inflater.inflate(R.layout.paryer_time, container, false);

                MaterialCalendarView calendarView =(MaterialCalendarView)v.findViewById(R.id.calendarView);
                Button NEXT =(Button)v.findViewById(R.id.next);
                Button BACK =(Button)v.findViewById(R.id.previous);
                final TextView MONTH =(TextView)v.findViewById(R.id.mnth);
                // Kept in a field because showMonth, which the buttons call later, sets its
                // adapter.
                rc=(RecyclerView)v.findViewById(R.id.recyclerView);
                rc.setLayoutManager(new LinearLayoutManager(getActivity()));


                NEXT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // Moves forward with wraparound, so 12 becomes 1. The list and the heading
                        // are then both rebuilt from the same id.
                        id++;
                        if(id>12)
                        {
                            id=1;
                        }
                        showMonth(getMonth(id));
                        MONTH.setText(getMonthComplete(id));

                    }
                });
                BACK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // Moves back with wraparound, so 1 becomes 12.
                        id--;
                        if(id<1)
                        {
                            id=12;
                        }
                        showMonth(getMonth(id));
                        MONTH.setText(getMonthComplete(id));
                    }
                });


                Log.d("date    ", ""+calendarView.getCurrentDate());
                calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected)
                    {
                        // CalendarDay counts months from 0
                        getPrayerTime(String.valueOf(date.getDay()), getMonth(date.getMonth()+1), date.getYear());
                    }
                });

                Calendar cur_cal = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so 1 is added to match the 1 to 12 range that
                // getMonth and getMonthComplete expect.
                int mnth=cur_cal.get(Calendar.MONTH);
                id=mnth+1;

                showMonth(getMonth(mnth+1));
                MONTH.setText(getMonthComplete(mnth+1));


                break;
            case 2:
                // Message tab: shows a progress bar until a request finishes, then shows either
                // the list or the noMessage view.
                v = inflater.inflate(R.layout.message_layout, container, false);
                final RecyclerView recyclerViewa=(RecyclerView)v.findViewById(R.id.recyclerView);
                // Held in fields, not locals, because the response and error callbacks run later
                // and change them.
                noMessage =(TextView)v.findViewById(R.id.mesage);
                pb =(ProgressBar)v.findViewById(R.id.progressbar);

                recyclerViewa.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Base address comes from the "server" system property, with a built-in default
                // used when the property is not set.
                String url = System.getProperty("server", "http://203.0.113.10") + "/android/test/notificationService.php";
                StringRequest request=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // An empty body counts as "no messages" and never reaches the JSON parser.
                        if(!response.equalsIgnoreCase(""))
                        {
                            try {
                                // The body must be a JSON array of objects. Each object needs
                                // title, post_date, text and url, because getString throws for a
                                // missing key and that lands in the catch below.
                                JSONArray jsonArray=new JSONArray(response);
                                title=new String[jsonArray.length()];
                                dat=new String[jsonArray.length()];
                                message=new String[jsonArray.length()];


                                for(int i=0; i<jsonArray.length(); i++)
                                {
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    title[i]=jsonObject.getString("title");
                                    dat[i]=jsonObject.getString("post_date");
                                    // The shown message is the text, a line break, then the url.
                                    message[i]=jsonObject.getString("text")+"\n"+jsonObject.getString("url");

                                }
                                // The adapter gets the three arrays, in the order title, message,
                                // date.
                                recyclerViewa.setAdapter(new MessageAdapter(title,message,dat));
                                pb.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pb.setVisibility(View.GONE);
                                noMessage.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            pb.setVisibility(View.GONE);
                            noMessage.setVisibility(View.VISIBLE);

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts and HTTP errors also end here, and this branch is the only one
                        // that overwrites the noMessage text.
                        pb.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                        noMessage.setText("No network connection");

                    }
                });
                // 5000 ms timeout with zero retries, so a failed request reports an error after a
                // single try.
                request.setRetryPolicy(new DefaultRetryPolicy(5000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // A new queue is made for each view and stored in the shared field so
                // onDestroyView can stop it.
                queue=Volley.newRequestQueue(getContext());
                queue.add(request);

                break;
            case 3:
                // Same flow as tab 2, but it reads a different endpoint on the same server.
                v = inflater.inflate(R.layout.message_layout, container, false);
                final RecyclerView recyclerVie=(RecyclerView)v.findViewById(R.id.recyclerView);
               noMessage =(TextView)v.findViewById(R.id.mesage);
                pb =(ProgressBar)v.findViewById(R.id.progressbar);

                recyclerVie.setLayoutManager(new LinearLayoutManager(getActivity()));

                String ur = System.getProperty("server", "http://203.0.113.10") + "/android/weekly_reminder.php";
                StringRequest reques=new StringRequest(Request.Method.GET, ur, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Same handling as tab 2: an empty body shows the noMessage view,
                        // otherwise the body is parsed as a JSON array.
                        if(!response.equalsIgnoreCase(""))
                        {
                            try {
                                JSONArray jsonArray=new JSONArray(response);
                                title=new String[jsonArray.length()];
                                dat=new String[jsonArray.length()];
                                message=new String[jsonArray.length()];

                                // Each object needs title, post_date, text and url. A missing key
                                // throws JSONException and shows the noMessage view.
                                for(int i=0; i<jsonArray.length(); i++)
                                {
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    title[i]=jsonObject.getString("title");
                                    dat[i]=jsonObject.getString("post_date");
                                    message[i]=jsonObject.getString("text")+"\n"+jsonObject.getString("url");

                                }
                                recyclerVie.setAdapter(new MessageAdapter(title,message,dat));
                                pb.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pb.setVisibility(View.GONE);
                                noMessage.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            pb.setVisibility(View.GONE);
                            noMessage.setVisibility(View.VISIBLE);

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error hides the progress bar and shows the network message.
                        pb.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                        noMessage.setText("No network connection");
                    }
                });
                // One try only, with a 5000 ms timeout, same as tab 2.
                reques.setRetryPolicy(new DefaultRetryPolicy(5000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Replaces the queue field, so only the most recently created queue is stopped on
                // destroy.
                queue=Volley.newRequestQueue(getContext());
                queue.add(reques);

                break;
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null for tabs 0 and 1, which never create a queue. Stopping it halts its dispatching
        // once the view is gone.
        if(queue!=null)
        {
            queue.stop();
        }
    }
    /**
     * Volley queue of a message tab. It is assigned in onCreateView and stopped in onDestroyView.
     */
    RequestQueue queue;
TextView noMessage;
    ProgressBar pb;
    /**
     * Message columns filled by the last parsed response. The three arrays always have the same
     * length.
     */
    String title[];
    String dat[];
    String message[];
    /**
     * Looks up one day in the timetable and shows its times in a dialog. da is the day without a
     * leading zero, mon is the month key from getMonth, and y is used only in the title.
     */
    public void getPrayerTime(String da, String mon, int y)
    {
        // These locals start as null. The date one decides later whether a dialog is shown at all.
        String date=null;
        String fajar=null;
        String sunrise=null;
        String zuhar=null;
        String asar=null;
        String magrib=null;
        String isha=null;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog builder becomes its container.
        View dialogView = inflater.inflate(R.layout.single_list_item, null);

        TextView fajartxt =(TextView)dialogView.findViewById(R.id.fajar);
        TextView sunrisetxt =(TextView)dialogView.findViewById(R.id.sunrise);
        TextView zuhartxt =(TextView)dialogView.findViewById(R.id.zuhar);
        TextView asartxt =(TextView)dialogView.findViewById(R.id.asar);
        TextView magribtxt =(TextView)dialogView.findViewById(R.id.magrib);
        TextView ishatxt =(TextView)dialogView.findViewById(R.id.isha);
        builder.setView(dialogView);



        InputStream inputStream = getResources().openRawResource(R.raw.timetable);
        CSVReader csvReader = new CSVReader(inputStream);
        // Rereads the CSV on every tap and replaces the shared rows field.
        rows = csvReader.Read();

        int c=0;
        if(rows!=null)
        {
            for(int i=0; i<rows.size(); i++) {
                String result[] =rows.get(i);



                String dte=result[0];
                Log.d("dateeee=============>",dte);
                String m[]=dte.split("\\s");
                String d1=m[0];
                String d2=m[1];
                // When several rows match, the loop keeps overwriting, so the last matching row is
                // the one shown.
                if(mon.equalsIgnoreCase(d1) && da.equalsIgnoreCase(d2))
                {
                    date=result[0];
                    fajar=result[1];
                    sunrise=result[2];
                    zuhar=result[3];
                    asar=result[4];
                    magrib=result[5];
                    isha=result[6];
                    c++;

                }

            }

            // If nothing matched, these texts are set to null, but no dialog is shown anyway
            // because of the check below.
            fajartxt.setText(fajar);
            zuhartxt.setText(zuhar);
            sunrisetxt.setText(sunrise);

            asartxt.setText(asar);
            magribtxt.setText(magrib);
            ishatxt.setText(isha);
        }
        else
        {
            Log.d("scorelist .","is empty");
        }






        // A dialog appears only when a row matched. Its title is the CSV month and day, a comma,
        // and the year, for example the month text, the day, then ", " and y.
        if(date!=null)
        {
            String d[]=date.split("\\s");
            builder.setTitle(d[0]+" "+d[1]+", "+y);
            AlertDialog dialog = builder.create();
            dialog.show();

        }


    }

    /**
     * Fills the tab 1 list with every timetable row whose month part equals mon, ignoring case.
     * The resulting arrays are handed to MnthShowAdapter.
     */
    void showMonth(String mon)
    {
        // 31 slots covers the longest month. In shorter months the slots after the last match stay
        // null, and c ends at the number of rows found.
        String date[]=new String[31];
        String fajar[]=new String[31];
        String sunrise[]=new String[31];
        String zuhar[]=new String[31];
        String asar[]=new String[31];
        String magrib[]=new String[31];
        String isha[]=new String[31];

        InputStream inputStream = getResources().openRawResource(R.raw.timetable);
        CSVReader csvReader = new CSVReader(inputStream);
        rows = csvReader.Read();

        // c is the next free slot, so the rows stay in CSV order.
        int c=0;
        if(rows!=null)
        {
            for(int i=0; i<rows.size(); i++) {
                String result[] =rows.get(i);



                String dte=result[0];
                Log.d("dateeee=============>",dte);
                String m[]=dte.split("\\s");
                String d1=m[0];
                if(mon.equalsIgnoreCase(d1))
                {
                    // Only the day part is kept, because the list already sits under the month
                    // heading.
                    String dd[]=result[0].split("\\s");
                    date[c]=dd[1];
                    fajar[c]=result[1];
                    sunrise[c]=result[2];
                    zuhar[c]=result[3];
                    asar[c]=result[4];
                    magrib[c]=result[5];
                    isha[c]=result[6];
                    c++;

                }

            }

            // A new adapter replaces the old one on each month change.
            rc.setAdapter(new MnthShowAdapter(date,fajar,sunrise,zuhar,asar,magrib,isha));

        }
        else
        {
            Log.d("scorelist .","is empty");
        }






    }

    /**
     * Adds 10 minutes to an "H:MM" time. For example, "5:55" gives a=65, which is over 59, so the
     * hour becomes 6 and the minute 5, producing "6:05".
     */
    public  String IqamaTiemFajar(String time)
    {
        String[] Seprate_Time = time.split(":");
        int hour=Integer.parseInt(Seprate_Time[0]);
        int minute=Integer.parseInt(Seprate_Time[1]);
        // The input minute is at most 59, so one carry is always enough. The hour is not limited
        // to 23.
        int a=minute+10;
        if(a>59)
        {
            hour=hour+1;
            minute=a-60;
        }
        else
        {
            minute=a;
        }
        // %02d keeps two-digit minutes, so a minute of 5 prints as "05". The English locale keeps
        // the digits Western.
        return String.format(Locale.ENGLISH, "%d:%02d", hour, minute);
    }



    /**
     * Adds 15 minutes the same way. For example, "12:50" gives a=65, which becomes "13:05".
     */
    public  String IqamaTiemzuhur(String time)
    {
        String[] Seprate_Time = time.split(":");
        int hour=Integer.parseInt(Seprate_Time[0]);
        int minute=Integer.parseInt(Seprate_Time[1]);
        // A non-numeric part makes parseInt throw NumberFormatException, and input without a colon
        // makes the index 1 lookup throw.
        int a=minute+15;
        if(a>59)
        {
            hour=hour+1;
            minute=a-60;
        }
        else
        {
            minute=a;
        }
        return String.format(Locale.ENGLISH, "%d:%02d", hour, minute);
    }

    /**
     * Adds 5 minutes the same way. For example, "18:57" gives a=62, which becomes "19:02".
     */
    public  String IqamaTiemMagrib(String time)
    {
        String[] Seprate_Time = time.split(":");
        int hour=Integer.parseInt(Seprate_Time[0]);
        int minute=Integer.parseInt(Seprate_Time[1]);
        int a=minute+5;
        if(a>59)
        {
            hour=hour+1;
            minute=a-60;
        }
        else
        {
            minute=a;
        }
        return String.format(Locale.ENGLISH, "%d:%02d", hour, minute);
    }


    /**
     * Maps 1 to 12 to the month key used in the CSV's first column. Case does not matter because
     * callers compare with equalsIgnoreCase. Any other value returns an empty string, which
     * matches no row.
     */
    String getMonth( int m)
    {
        String s="";

        switch (m)
        {
            case 1:
                s="Jan";
                break;

            case 2:
                s="Feb";
                break;

            case 3:
                s="Mar";
                break;

            case 4:
                s="Apr";
                break;
            case 5:
                s="MAY";
                break;
            case 6:
                s="JUN";
                break;
            case 7:
                s="JUL";
                break;
            case 8:
                s="AUG";
                break;
            case 9:
                s="Sep";
                break;

            case 10:
                s="Oct";
                break;

            case 11:
                s="Nov";
                break;

            case 12:
                s="Dec";
                break;
        }

        return s;
    }
    /**
     * Maps 1 to 12 to the full month name shown in tab 1's heading. It returns an empty string
     * outside that range.
     */
    String getMonthComplete( int m)
    {
        String s="";

        switch (m)
        {
            case 1:
                s="January";
                break;

            case 2:
                s="February";
                break;

            case 3:
                s="March";
                break;

            case 4:
                s="April";
                break;
            case 5:
                s="May";
                break;
            case 6:
                s="June";
                break;
            case 7:
                s="July";
                break;
            case 8:
                s="August";
                break;
            case 9:
                s="September";
                break;

            case 10:
                s="October";
                break;

            case 11:
                s="November";
                break;

            case 12:
                s="December";
                break;
        }

        return s;
    }








}
