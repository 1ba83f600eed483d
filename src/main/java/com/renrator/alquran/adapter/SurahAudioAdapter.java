/*
 * Lists surahs as audio cards showing only the title, and starts the music player for the surah's
 * audio when a card is tapped. It keeps the full list from the constructor and a shown list;
 * binding, counting and clicks read the shown list. The filter scans the full list and swaps the
 * shown list in publishResults, and an empty query restores the full list.
 */
package com.renrator.alquran.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrator.alquran.R;
import com.renrator.alquran.activities.PlayMusicActivity;
import com.renrator.alquran.models.Surah;

import java.util.ArrayList;
import java.util.List;

public class SurahAudioAdapter extends RecyclerView.Adapter<SurahAudioAdapter.MyViewHolder>
        implements Filterable {

    /**
     * Full list scanned by every search; nothing here modifies it.
     */
    private List<Surah> rowList;
    /**
     * Starts as the same object as rowList and is replaced whenever a filter publishes.
     */
    private List<Surah> rowListFiltered;
    Activity activity;


    public SurahAudioAdapter(List<Surah> rowList, Activity activity) {
        this.rowList = rowList;
        this.rowListFiltered = rowList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public SurahAudioAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.surah_audio_card, parent, false);
        return new SurahAudioAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SurahAudioAdapter.MyViewHolder holder, int position) {

        // Positions refer to the shown list, so after a search row 0 is the first match.
        final Surah row = rowListFiltered.get(position);

        holder.surah_title.setText(row.getSurah_title());

        holder.surah_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Activity serves both as the Intent's context and as the caller of
                // startActivity, so taps start the player from that screen.
                Intent intent = new Intent(activity, PlayMusicActivity.class);
                intent.putExtra("audio_url",row.getSurah_url());
                intent.putExtra("audio_title",row.getSurah_title());
                activity.startActivity(intent);

            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs on a worker thread, so the shown list is left to publishResults.
                List<Surah> shownList;
                if (charString.isEmpty()) {
                    // An empty query shows rowList itself again, not a copy.
                    shownList = rowList;
                } else {
                    List<Surah> filteredList = new ArrayList<>();
                    for (Surah row : rowList) {

                        // Matches the title case-insensitively or the id's digits, so "2" keeps
                        // ids 2, 12 and 20.
                        if (row.getSurah_title().toLowerCase().contains(charString.toLowerCase())||
                                String.valueOf(row.getId()).contains(charSequence)
                        ) {
                            filteredList.add(row);
                        }
                    }
                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing the list and redrawing every row together keep getItemCount and
                // onBindViewHolder in step.
                rowListFiltered = (ArrayList<Surah>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counting the shown list keeps bound positions inside its range.
        return rowListFiltered.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.surah_title) TextView surah_title;
        @BindView(R.id.surah_card) CardView surah_card;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
