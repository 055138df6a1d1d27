/*
 * Binds one RecyclerView row per day from seven parallel arrays: a day label and six prayer times.
 * Each row reads every array at the same position. The row count comes from the ASAR array, so
 * every other array must hold at least that many entries.
 */
package syratix.com.ranatechnology.ww.tawfiiqislamiccenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MnthShowAdapter extends RecyclerView.Adapter<MnthShowAdapter.ViewHolder> {
    String[] DAY, FAJAR, SUNRISE, ZUHUR, ASAR, MAGRIB, ISHA;
    boolean expanded = true;

    public MnthShowAdapter(String[] DAY, String[] FAJAR, String[] SUNRISE, String[] ZUHUR, String[] ASAR, String[] MAGRIB, String[] ISHA) {
        this.DAY = DAY;
        this.FAJAR = FAJAR;
        this.SUNRISE = SUNRISE;
        this.ZUHUR = ZUHUR;
        this.ASAR = ASAR;
        this.MAGRIB = MAGRIB;
        this.ISHA = ISHA;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView day, sunrise, asar, magrib, isha, fajar, zuhar;

        /**
         * Looks up the seven text views once per inflated row; the zuhar field is wired to the
         * view with id zuhur.
         */
        ViewHolder(View v) {
            super(v);
            day = (TextView) v.findViewById(R.id.day);
            sunrise = (TextView) v.findViewById(R.id.sunrise);
            asar = (TextView) v.findViewById(R.id.asar);
            magrib = (TextView) v.findViewById(R.id.magrib);
            isha = (TextView) v.findViewById(R.id.isha);
            fajar = (TextView) v.findViewById(R.id.fajar);
            zuhar = (TextView) v.findViewById(R.id.zuhur);

        }
    }

    Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Keeps the context of the parent from the latest holder creation.
        context = viewGroup.getContext();
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mnth_single_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every field is rebound on each call, so a recycled holder never keeps times from an
        // earlier day.
        holder.day.setText(DAY[position]);

        holder.fajar.setText(FAJAR[position]);
        holder.sunrise.setText(SUNRISE[position]);
        holder.zuhar.setText(ZUHUR[position]);
        holder.asar.setText(ASAR[position]);
        holder.magrib.setText(MAGRIB[position]);
        holder.isha.setText(ISHA[position]);
    }


    @Override
    public int getItemCount() {
        return ASAR.length;
    }


}
