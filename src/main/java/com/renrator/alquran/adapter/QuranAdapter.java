/*
 * Shows Quran entries as RecyclerView cards labelled with their para count, and starts an audio
 * player or a PDF viewer when a card is tapped. Two lists are kept: the full list given to the
 * constructor and the list currently shown. Binding, counting and clicks all read the shown list,
 * while the filter scans the full list and swaps the shown one in publishResults. An empty query
 * makes the full list the shown list again.
 */
package com.renrator.alquran.adapter;

import android.content.Context;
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
import com.renrator.alquran.activities.PdfActivity;
import com.renrator.alquran.activities.PlayMusicActivity;
import com.renrator.alquran.models.Quran;

import java.util.ArrayList;
import java.util.List;

public class QuranAdapter extends RecyclerView.Adapter<QuranAdapter.MyViewHolder>
        implements Filterable {

     /**
      * Full list that every search scans; it is never changed here.
      */
     private List<Quran> rowList;
     /**
      * List whose positions match the rows on screen; it starts as the very same list object as
      * rowList.
      */
     private List<Quran> rowListFiltered;
     Context context;

     public QuranAdapter(List<Quran> rowList, Context context) {
        this.rowList = rowList;
        this.rowListFiltered = rowList;
        this.context = context;
     }

    @NonNull
    @Override
    public QuranAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quran_card, parent, false);
        return new QuranAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull QuranAdapter.MyViewHolder holder, int position) {

        // Position indexes the shown list, not the full one, so after a search row 0 is the first
        // match.
        final Quran row = rowListFiltered.get(position);

        holder.quran_para_count.setText(String.valueOf(row.getPara_count()));

        holder.quran_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "Audio" and "Tarjumah-Audio" rows both go to the player with
                // audio_url/audio_title extras; any other language goes to the PDF viewer with
                // url/title extras.
                if (row.getLang().equals("Audio")){
                    Intent q_intent = new Intent(context, PlayMusicActivity.class);
                    q_intent.putExtra("audio_url",row.getPara_url());
                    // The para count string doubles as the screen title.
                    q_intent.putExtra("audio_title",row.getPara_count());
                    context.startActivity(q_intent);
                }
                else if (row.getLang().equals("Tarjumah-Audio")){
                    Intent q_intent = new Intent(context, PlayMusicActivity.class);
                    q_intent.putExtra("audio_url",row.getPara_url());
                    q_intent.putExtra("audio_title",row.getPara_count());
                    context.startActivity(q_intent);
                }
                else {
                    Intent q_pdf_intent = new Intent(context, PdfActivity.class);
                    q_pdf_intent.putExtra("url",row.getPara_url());
                    q_pdf_intent.putExtra("title",row.getPara_count());
                    context.startActivity(q_pdf_intent);
                }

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
                List<Quran> shownList;
                // An empty query hands back rowList itself rather than a copy, so the shown list
                // and the full list are one object again.
                if (charString.isEmpty()) {
                    shownList = rowList;
                } else {
                    List<Quran> filteredList = new ArrayList<>();
                    for (Quran row : rowList) {

                        // Case-insensitive substring match on the para count, so a query of "1"
                        // keeps "1", "10" and "21".
                        if (row.getPara_count().toLowerCase().contains(charString.toLowerCase())) {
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
                // Swapping the list and calling notifyDataSetChanged happen together so the count
                // and the bound rows agree.
                rowListFiltered = (ArrayList<Quran>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counting the shown list keeps positions within range for onBindViewHolder.
        return rowListFiltered.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.quran_para_count) TextView quran_para_count;
        @BindView(R.id.quran_card) CardView quran_card;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
