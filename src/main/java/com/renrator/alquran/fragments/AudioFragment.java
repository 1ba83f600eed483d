/*
 * Lists surahs for audio playback in a three-column grid that is filtered by the toolbar search
 * box. On creation it reads a Gson-encoded list from MainActivity's shared preferences under
 * PREF_KEY_SURAH_AUDIO. Only when nothing is stored does it ask the Presenter to fetch; the
 * fragment passes itself to the Presenter as the SurahViews receiver for the loading, result and
 * error callbacks. A fetched list is shown and then written back under the same key, so later
 * openings skip the network. The retry button reruns the same cache-first load when a connection
 * is available.
 */
package com.renrator.alquran.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrator.alquran.R;
import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.adapter.SurahAudioAdapter;
import com.renrator.alquran.models.Surah;
import com.renrator.alquran.utils.Config;
import com.renrator.alquran.utils.Methods;
import com.renrator.alquran.utils.Presenter;
import com.renrator.alquran.views.SurahViews;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends Fragment implements SurahViews {

    Presenter presenter;
    SurahAudioAdapter surahAdapter;
    List<Surah> surahList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.shimmerloading)
    LinearLayout shimmerloading;
    @BindView(R.id.Retrybtn)
    Button Retrybtn;
    @BindView(R.id.no_internet)
    RelativeLayout no_internet;
    @BindView(R.id.txtErorMsg)
    TextView txtErorMsg;

    /**
     * Assigned in onCreateOptionsMenu; the query listener reads it to clear focus on submit.
     */
    SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio, container, false);
        ButterKnife.bind(this, rootView);

        presenter = new Presenter(this);
        Methods.getActionBar(getContext()).setTitle(getString(R.string.surah_audio));
        loadData(surahList);
        setHasOptionsMenu(true);

        return rootView;
    }

    @OnClick(R.id.Retrybtn)
    void retry() {
        // Taps while offline do nothing, so the current error message stays on screen.
        if (getContext() != null && Methods.isNetworkAvailable(getContext())) {

            Methods.getActionBar(getContext()).setTitle(getString(R.string.surah_audio));

            // After a failed fetch nothing has been saved, so loadData finds no JSON and calls
            // presenter.getSurah again.
            loadData(surahList);
        }
    }

    @Override
    public void showLoading() {
        // The shimmer placeholder takes the place of both the list and the error panel while a
        // fetch runs.
        recyclerView.setVisibility(View.GONE);
        shimmerloading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        recyclerView.setVisibility(View.VISIBLE);
        shimmerloading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
    }

    @Override
    public void setSurah(List<Surah> surahs) {
        // A detached fragment neither shows nor saves the result.
        if (getContext() != null) {
            // The layout manager and adapter are rebuilt for each result instead of updating the
            // old adapter, using the same setup as the cached branch of loadData.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            surahAdapter = new SurahAudioAdapter(surahs, getActivity());
            recyclerView.setAdapter(surahAdapter);
            surahAdapter.notifyDataSetChanged();
            // Saving after display makes the next loadData take the cached branch; any earlier
            // value under the key is overwritten.
            saveData(surahs);
        }
    }

    @Override
    public void onErrorLoading(String message) {
        if (getContext() != null) {
            String errorMsg;
            // The text depends only on connectivity at this moment: offline gives check_internet,
            // and a failure while online gives try_again.
            if (!Methods.isNetworkAvailable(getContext())) {
                errorMsg = getString(R.string.check_internet);
            } else {
                errorMsg = getString(R.string.try_again);
            }
            txtErorMsg.setText(errorMsg);
            no_internet.setVisibility(View.VISIBLE);
        }
    }

    private void saveData(List<Surah> surah) {

        SharedPreferences.Editor editor = MainActivity.sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(surah);
        // loadData reads the same key, so changing its value makes every install fetch again.
        editor.putString(Config.PREF_KEY_SURAH_AUDIO, json);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a loadData call right after already sees the list.
        editor.apply();

    }

    private void loadData(List<Surah> surah) {
        // The shimmer is hidden first, whichever branch runs below.
        shimmerloading.setVisibility(View.GONE);

        Gson gson = new Gson();
        String json = MainActivity.sharedPreferences.getString(Config.PREF_KEY_SURAH_AUDIO, null);
        Type type = new TypeToken<ArrayList<Surah>>() {
        }.getType();
        // Gson returns null for a null string, so parsing before the json null check does not
        // fail.
        List<Surah> surahlistpref = gson.fromJson(json, type);

        // The cached branch needs both stored JSON and an attached context; if either is missing,
        // control falls through to a network fetch, so a detached fragment still calls
        // presenter.getSurah.
        if (json != null && getContext() != null) {

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            surahAdapter = new SurahAudioAdapter(surahlistpref, getActivity());
            recyclerView.setAdapter(surahAdapter);
            surahAdapter.notifyDataSetChanged();

        } else {
            presenter.getSurah();
        }

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first removes items added by the host or an earlier fragment, so only
        // menu_main's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);


        if (getActivity() != null) {
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            MenuItem searchMenuItem = menu.findItem(R.id.action_search);
            searchView = (SearchView) searchMenuItem.getActionView();
            if (searchManager != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            }
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on each keystroke, so submit only clears focus.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // the list may still be loading from the network
                if (surahAdapter != null) {
                    surahAdapter.getFilter().filter(newText);
                }


                return true;
            }
        });


        final MenuItem removeAdsItem = menu.findItem(R.id.action_remove_ads);

        // The purchase state in MainActivity.session decides whether the remove-ads entry is shown
        // at all.
        if (MainActivity.session.isUserPurchased()) {
            removeAdsItem.setVisible(false);

        } else {
            removeAdsItem.setVisible(true);
            removeAdsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Methods.showPremiumActivity(getActivity());
                    // Returning false leaves the click unconsumed, so normal menu item handling
                    // still runs after the premium screen is opened.
                    return false;
                }
            });
        }

        super.onCreateOptionsMenu(menu, inflater);
    }


}
