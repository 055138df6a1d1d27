/*
 * Supplies ListView rows from seven parallel string arrays, one entry per day: a date plus six
 * prayer times. The date array's length sets the row count, so every other array must be at least
 * as long. Each getView call inflates a row, fills its text views from all arrays at the same
 * index, and shows only the first two whitespace-separated tokens of the date.
 */
package syratix.com.ranatechnology.ww.month;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import syratix.com.ranatechnology.ww.tawfiiqislamiccenter.R;

public class InputArrayAdapter extends BaseAdapter{
    Context context;
    String[] date, fajar, zuhar, asar, magrib, sunrise, isha;
    LayoutInflater inflater;

    /**
     * Fields are assigned by name, so callers must pass the arrays in this parameter order, with
     * sunrise second, not in the order the fields are declared.
     */
    public  InputArrayAdapter(Context mcontext, String[] date, String[] fajar, String[] sunrise, String[] zuhar, String[] asar, String[] magrib, String[] isha){
        this.context= mcontext;
        this.date= date;
        this.fajar= fajar;
        this.zuhar= zuhar;
        this.asar= asar;
        this.magrib= magrib;
        this.sunrise= sunrise;
        this.isha= isha;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        return date.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than row data; getView reads each row's values
        // straight from the arrays.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class ItemViewHolder {

        LinearLayout itemm;
        LinearLayout heading;
        TextView date, fajar, sunrise, zuhar, asar, magrib, isha;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemViewHolder viewHolder;

        // A new row is inflated and its views looked up on every call; the holder stays local and
        // is never stored on the view.
        viewHolder = new ItemViewHolder();
        convertView = inflater.inflate(R.layout.single_list_item, parent, false);

        viewHolder.date = (TextView) convertView.findViewById(R.id.date);
        viewHolder.fajar = (TextView) convertView.findViewById(R.id.fajar);
        viewHolder.sunrise = (TextView) convertView.findViewById(R.id.sunrise);
        viewHolder.zuhar = (TextView) convertView.findViewById(R.id.zuhar);
        viewHolder.asar = (TextView) convertView.findViewById(R.id.asar);
        viewHolder.magrib = (TextView) convertView.findViewById(R.id.magrib);
        viewHolder.isha = (TextView) convertView.findViewById(R.id.isha);
        // Splits on single whitespace characters; the log line reads d[2], so each entry needs at
        // least three tokens, and for "Mar 14 Thu" the row shows "Mar 14".
        String[] d= date[position].split("\\s");
        Log.d("date split  " ,  d[0]+"    "+d[1]+"    "+d[2]);
        viewHolder.date.setText(d[0]+" "+d[1]);
        viewHolder.fajar.setText(fajar[position]);
        viewHolder.sunrise.setText(sunrise[position]);
        viewHolder.zuhar.setText(zuhar[position]);
        viewHolder.asar.setText(asar[position]);
        viewHolder.magrib.setText(magrib[position]);
        viewHolder.isha.setText(isha[position]);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("clik" , "click");
            }
        });
        return convertView;
    }
}
