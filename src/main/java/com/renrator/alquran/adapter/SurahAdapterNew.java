/*
 * Lists surahs as cards showing id and title, with a button that opens the surah's Arabic PDF.
 * Items are held as Objects in two lists: allData keeps everything passed to setData, and data
 * holds what is on screen. The filter scans allData, builds a new list, and publishResults makes
 * it the new data. Binding casts each item back to Surah, so only Surah objects may end up in
 * either list.
 */
package com.renrator.alquran.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrator.alquran.R;
import com.renrator.alquran.activities.PdfActivity;
import com.renrator.alquran.models.Surah;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SurahAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {

    /**
     * Rows currently on screen; onBindViewHolder and getItemCount both read this list.
     */
    private ArrayList<Object> data = new ArrayList<>();
    // Unfiltered items, so a cleared search can show everything again
    private ArrayList<Object> allData = new ArrayList<>();
    Context context;

    public SurahAdapterNew(Context context) {
        this.context = context;
    }

    /**
     * Each call appends to both lists and clears neither, so calling it twice shows every surah
     * twice.
     */
    public void setData(List<Surah> data) {
        this.data.addAll(data);
        this.allData.addAll(data);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.surah_card,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only Surah objects reach data, through setData or the filter, so this cast holds.
        final Surah row = (Surah) data.get(position);

        // onCreateViewHolder only ever returns MyViewHolder, which makes this downcast hold.
        MyViewHolder viewHolder = (MyViewHolder) holder;


        viewHolder.surah_id.setText(String.valueOf(row.getId()));
        viewHolder.surah_title.setText(row.getSurah_title());


        viewHolder.view_surah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button opens the Arabic PDF, with the surah title as the screen title.
                Intent pdf_intent = new Intent(context, PdfActivity.class);
                pdf_intent.putExtra("url",row.getSurah_arabic_url());
                pdf_intent.putExtra("title",row.getSurah_title());
                context.startActivity(pdf_intent);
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
                ArrayList<Object> shownList;
                if (charString.isEmpty()) {
                    // A copy, so the shown list never shares an object with allData and a later
                    // swap cannot alter the unfiltered items.
                    shownList = new ArrayList<>(allData);
                } else {
                    ArrayList<Object> filteredList = new ArrayList<>();

                    // List.stream needs API level 24; below it the match list stays empty, so any
                    // non-empty query shows no rows.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Keeps only the Surah items of allData and casts them, since the list is
                        // typed as Object.
                        List<Surah> surahList = allData.stream()
                                .filter(Surah.class::isInstance)
                                .map(Surah.class::cast)
                                .collect(Collectors.toList());

                        for (Surah row : surahList) {
                            // Matches the title case-insensitively or the id's digits: a query "1"
                            // keeps ids 1, 10 and 11, and "al" keeps any title containing "Al".
                            if (row.getSurah_title().toLowerCase().contains(charString.toLowerCase()) ||
                                    String.valueOf(row.getId()).contains(charSequence)
                            ) {
                                filteredList.add(row);
                            }
                        }
                    }
                    else {
                        Toast.makeText(context, "Your Android Version Is Old, Sorry, Search Option Is Not Available For Your Phone", Toast.LENGTH_LONG).show();
                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The filtered list replaces data outright; allData is left untouched for the next
                // search.
                data = (ArrayList<Object>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.surah_id) TextView surah_id;
        @BindView(R.id.surah_title) TextView surah_title;
        @BindView(R.id.view_surah) Button view_surah;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
}
