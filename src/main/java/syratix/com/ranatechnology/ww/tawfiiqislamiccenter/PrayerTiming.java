/*
 * Shows the prayer times for one requested day in a list. It reads a day string and a month number
 * from the launching intent's extras and maps the number to a three-letter month name. It then
 * scans a CSV timetable from raw resources for the row whose first column matches that month and
 * day, ignoring case. The matched row's seven columns fill one-slot arrays that back an
 * InputArrayAdapter on the list.
 */
package syratix.com.ranatechnology.ww.tawfiiqislamiccenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import syratix.com.ranatechnology.ww.month.CSVReader;
import syratix.com.ranatechnology.ww.month.InputArrayAdapter;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PrayerTiming extends AppCompatActivity {

    String[] date, fajar, sunrise ,zuhar, asar, magrib, isha;
    List<String[]> rows;
    ListView listView;
    InputArrayAdapter inputArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_timing);
        listView= (ListView) findViewById(R.id.list);

        // The launching intent must carry extras, with "day" as a String and "month" as an int
        // from 1 to 12.
        Log.d("month ==== day " , getIntent().getExtras().getString("day")+"===="+getMonth(getIntent().getExtras().getInt("month")));
        getDataFromCSVOnDay(getIntent().getExtras().getString("day"),getMonth(getIntent().getExtras().getInt("month")));
    }
    /**
     * Maps 1 to 12 to a three-letter abbreviation and returns an empty string for any other value;
     * the mixed casing, such as "MAY" next to "Jan", does no harm because the caller compares with
     * equalsIgnoreCase.
     */
    String getMonth(int month) {
        String monthName = "";
        switch(month) {
            case 1 : monthName = "Jan";
                break;
            case 2 : monthName = "Feb";
                break;
            case 3 : monthName = "Mar";
                break;
            case 4 : monthName = "Apr";
                break;
            case 5 : monthName = "MAY";
                break;
            case 6 : monthName = "JUN";
                break;
            case 7 : monthName = "JUL";
                break;
            case 8 : monthName = "AUG";
                break;
            case 9 : monthName = "Sep";
                break;
            case 10: monthName = "Oct";
                break;
            case 11: monthName = "Nov";
                break;
            case 12: monthName = "Dec";
                break;
        }
        return monthName;
    }

    private void getDataFromCSVOnDay(String dat, String month) {

        InputStream inputStream= getResources().openRawResource(R.raw.timetable);
        CSVReader csvReader= new CSVReader(inputStream);
        rows= csvReader.Read();
        Log.d("Score List====================-==>"+"" ,""+rows);

        // Each array has one slot, so the list shows a single row, filled from the matching
        // timetable line.
        date= new String[1];
        fajar= new String[1];
        sunrise= new String[1];
        zuhar= new String[1];
        asar= new String[1];
        magrib= new String[1];
        isha= new String[1];
        SimpleDateFormat formatdate= new SimpleDateFormat("MMM d");
        String[] split= formatdate.format(new Date()).split("\\s");
        String mon = split[0];
        String day = split[1];

        Log.d("month--- day " , mon+"----"+day);
        int c= 0;
        if (rows != null) {
            for(int i=0;i<rows.size();i++){
                String[]  result= rows.get(i);
                String dte= result[0];
                Log.d("dateeee=============>" , dte);
                // The first column is split on whitespace into a month token and a day token; with
                // month "Mar" and dat "14", a row starting "Mar 14" matches, and a first column
                // with only one token throws at x[1].
                String[] x= dte.split("\\s");
                String m= x[0];
                String d= x[1];
                if (month.equalsIgnoreCase(m) && dat.equalsIgnoreCase(d)){
                    // Columns 1 to 6 are read as fajar, sunrise, zuhar, asar, magrib and isha, in
                    // that order.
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

            // The arguments follow the adapter's parameter order, with sunrise before zuhar.
            inputArrayAdapter= new InputArrayAdapter(this, date, fajar, sunrise, zuhar, asar, magrib, isha);
            listView.setAdapter(inputArrayAdapter);

        }
        else{
            Log.d("scorelist ." , "is empty");
        }

    }
}
