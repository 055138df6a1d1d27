/*
 * Feeds a RecyclerView with expandable message cards built from three parallel arrays of titles,
 * bodies and dates, all indexed by position. Each bind starts the card collapsed, showing title,
 * date, border line and a down arrow. A tap on the card or on the arrow toggles the body, the
 * arrow image and the border together. The open or closed state is kept in a flag on the holder.
 */
package syratix.com.ranatechnology.ww.month;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import syratix.com.ranatechnology.ww.tawfiiqislamiccenter.R;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder>
{

    String[] title, message, date;
    Context context;
    /**
     * The context field is not set here; it is filled in when a view holder is created.
     */
    public MessageAdapter(String[] title, String[] message, String[] date)
    {
        this.title = title;
        this.date = date;
        this.message = message;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titl, messag, date;
        CardView cardView;
        View Line;
        ImageView slide_btn;
        /**
         * Expand state for this holder; true means the body is hidden. It belongs to the recycled
         * view, not to a message position, which is why every bind resets it.
         */
        boolean collapsed= true;

        ViewHolder(View v) {
            super(v);
            titl = (TextView) v.findViewById(R.id.title);
            messag = (TextView) v.findViewById(R.id.messageView);
            date = (TextView) v.findViewById(R.id.date);
            cardView = (CardView) v.findViewById(R.id.card);
            slide_btn = (ImageView) v.findViewById(R.id.scrol);
            Line = v.findViewById(R.id.border);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Remembers the parent's context each time a holder is created.
        context = viewGroup.getContext();
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_message_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.titl.setText(title[position]);
        holder.date.setText(date[position]);
        // The body text is set even while hidden, so expanding only changes visibility and needs
        // no rebinding.
        holder.messag.setText(message[position]);
        // A recycled holder starts closed again for its new message.
        holder.collapsed = true;
        holder.messag.setVisibility(View.GONE);
        holder.Line.setVisibility(View.VISIBLE);
        holder.slide_btn.setBackgroundResource(R.mipmap.ic_slide_down);


        // While collapsed is true the message is hidden and a click shows it, then the flag flips
        // to false. The card and arrow handlers run the same toggle, so both must change message
        // visibility, arrow image and border together.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.collapsed) {
                    holder.messag.setVisibility(View.VISIBLE);
                    holder.slide_btn.setBackgroundResource(R.mipmap.ic_slide_up);
                    holder.Line.setVisibility(View.GONE);
                    holder.collapsed = false;
                } else {
                    holder.messag.setVisibility(View.GONE);
                    holder.Line.setVisibility(View.VISIBLE);
                    holder.slide_btn.setBackgroundResource(R.mipmap.ic_slide_down);
                    holder.collapsed = true;
                }
            }
        });

        holder.slide_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.collapsed) {
                    holder.messag.setVisibility(View.VISIBLE);
                    holder.Line.setVisibility(View.GONE);
                    holder.slide_btn.setBackgroundResource(R.mipmap.ic_slide_up);
                    holder.collapsed = false;
                } else {
                    holder.messag.setVisibility(View.GONE);
                    holder.Line.setVisibility(View.VISIBLE);
                    holder.slide_btn.setBackgroundResource(R.mipmap.ic_slide_down);
                    holder.collapsed = true;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the title array, so the message and date arrays must hold at least as
        // many entries or binding fails at the extra positions.
        return title.length;
    }


}
