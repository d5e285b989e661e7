/*
 * Binds a list of Note records to RecyclerView rows, one fakecallnote_list_row per note. The
 * caller supplies the Context and the list, and the adapter reads that same list on every count
 * and bind. Each bind fills the text views from the note and loads a caller picture through Glide.
 * It also shows the note's timestamp twice: once as stored, and once after formatDate reformats
 * it.
 */
package zenronor.creativestudio.fakecall.videocallfake.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import zenronor.creativestudio.fakecall.videocallfake.Model.Note;
import zenronor.creativestudio.fakecall.videocallfake.R;

public class FakeCall_NotesAdapter extends RecyclerView.Adapter<FakeCall_NotesAdapter.MyViewHolder> {


    /**
     * Used only as the owner of the Glide requests that load caller images.
     */
    private Context context;
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder. The RecyclerView
     * must be notified after the list changes, and every bound position must stay below its size.
     */
    private List<Note> notesList;

    /**
     * Caches the row's views so that each inflated row is searched only once, not on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView note,contact_number_textview,call_time_txtview,date_n_time,dot, timestamp;
        CircleImageView image_of_caller;



        /**
         * Expects a view inflated from fakecallnote_list_row; any id absent from that layout
         * leaves its field null.
         */
        public MyViewHolder(View view) {
            super(view);
            note = view.findViewById(R.id.note);
            contact_number_textview = view.findViewById(R.id.contact_number_textview);
            call_time_txtview = view.findViewById(R.id.call_time_txtview);
            date_n_time = view.findViewById(R.id.date_n_time);
            dot = view.findViewById(R.id.dot);
            timestamp = view.findViewById(R.id.timestamp);
            image_of_caller = view.findViewById(R.id.image_of_caller);


        }
    }


    public FakeCall_NotesAdapter(Context context, List<Note> notesList) {
        this.context = context;
        this.notesList = notesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself, and the parent is used
        // only so the row's layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fakecallnote_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Note note = notesList.get(position);
        holder.note.setText(note.getNote());
        holder.contact_number_textview.setText(note.getNumber());
        holder.call_time_txtview.setText(note.getTime());
        // This view gets the raw stored timestamp, while the timestamp view below gets the
        // formatted form of the same value.
        holder.date_n_time.setText(note.getTimestamp());
        // "&#8226;" is the HTML entity for a bullet; fromHtml turns it into the single character.
        holder.dot.setText(Html.fromHtml("&#8226;"));
        // Known preset names map to bundled mipmap images. Each branch's into() replaces whatever
        // request a recycled row's image view still had, so no stale picture stays on it.
        switch (note.getPath()){

                        case "lawyer":
                            // skipMemoryCache(false) keeps Glide's memory cache in use, and
                            // centerCrop crops the image so it fills the round view.
                            Glide.with(context).load(R.mipmap.lawyer).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "doctor":
                            Glide.with(context).load(R.mipmap.doctor).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "police":
                            Glide.with(context).load(R.mipmap.police).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "girlfriend":
                            Glide.with(context).load(R.mipmap.girlfriend).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "husband":
                            Glide.with(context).load(R.mipmap.husband).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "boyfriend":
                            Glide.with(context).load(R.mipmap.boyfriend).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "wife":
                            Glide.with(context).load(R.mipmap.wife).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "tax_insurance":
                            Glide.with(context).load(R.mipmap.tax_insurance).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "dad":
                            Glide.with(context).load(R.mipmap.dad).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "mom":
                            Glide.with(context).load(R.mipmap.mom).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "boss":
                            Glide.with(context).load(R.mipmap.boss).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "pizza":
                            Glide.with(context).load(R.mipmap.pizza).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "santa":
                            Glide.with(context).load(R.mipmap.santa).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "ronaldo":
                            Glide.with(context).load(R.mipmap.ronaldo).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        case "president":
                            Glide.with(context).load(R.mipmap.president).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;
                        // Any path that matches no preset is handed to Glide as a string, which
                        // Glide resolves as a file path or URI of a picture.
                        default:
                            Glide.with(context).load(note.getPath()).skipMemoryCache(false).centerCrop().into(holder.image_of_caller);
                            break;

        }
        // Turns a stored yyyy-MM-dd value into day, short month name and year, separated by
        // dashes; if parsing fails, this receives null.
        holder.timestamp.setText(formatDate(note.getTimestamp()));
    }


    @Override
    public int getItemCount() {
        // Follows the list size, so an empty list shows no rows.
        return notesList.size();
    }

    /**
     * Formatting timestamp from `yyyy-MM-dd` to `dd-MMM-yyyy`
     */
    private String formatDate(String dateStr) {
        // New formatters are built on every call, so no SimpleDateFormat instance is shared
        // between binds.
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            // parse reads from the start and stops after the pattern, so an input with a time
            // after the date still parses and the time is dropped.
            Date date = fmt.parse(dateStr);
            // MMM gives the short month name in the device's default locale, so the text varies
            // with the device language.
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MMM-yyyy");
            return fmtOut.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when the input does not start with a yyyy-MM-dd date.
        return null;
    }
}
