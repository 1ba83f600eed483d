/*
 * Lists the surahs in a RecyclerView, loading them from a JSON cache in shared preferences when
 * one exists and otherwise asking a Presenter to fetch them. The Presenter reports back through
 * the SurahViews callbacks. showLoading and hideLoading toggle the shimmer, list and error panels,
 * and setSurah installs a fresh adapter and writes the list back to the cache. onErrorLoading
 * shows a message chosen by network state. A search field in the options menu filters the adapter
 * as the user types and reloads from the cache when the query is emptied.
 */
package com.renrator.alquran.fragments;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrator.alquran.R;
import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.adapter.SurahAdapterNew;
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

public class SurahFragment extends Fragment implements SurahViews {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.shimmerloading)
    LinearLayout shimmerloading;
    @BindView(R.id.no_internet)
    RelativeLayout no_internet;
    @BindView(R.id.Retrybtn)
    Button Retrybtn;
    @BindView(R.id.txtErorMsg)
    TextView txtErorMsg;
    Presenter presenter;
    /**
     * Reassigned by every loadData call to whatever the cache decodes to, which is null when
     * nothing has been cached yet.
     */
    List<Surah> msurahList = new ArrayList<>();
    SurahAdapterNew surahAdapter;
    SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_surah, container, false);
        ButterKnife.bind(this, root);
        // The presenter must exist before loadData runs, because an empty cache makes loadData
        // call presenter.getSurah right away.
        presenter = new Presenter(this);
        Methods.getActionBar(getContext()).setTitle(getString(R.string.app_name));
        loadData(msurahList);
        setHasOptionsMenu(true);
        return root;
    }

    @OnClick(R.id.Retrybtn)
    void retry() {
        // While offline, retry does nothing and the error panel stays up; when online, it re-runs
        // loadData, which fetches only if the cache is still empty.
        if (getContext() != null && Methods.isNetworkAvailable(getContext())) {
            Methods.getActionBar(getContext()).setTitle(getString(R.string.app_name));
            loadData(msurahList);
        }
    }

    @Override
    public void showLoading() {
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
    public void setSurah(List<Surah> arraylistSurah) {
        // A detached fragment has no context, so a result that arrives after the user has left is
        // dropped and not cached.
        if (getContext() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            surahAdapter = new SurahAdapterNew(getContext());
            recyclerView.setAdapter(surahAdapter);
            surahAdapter.setData(arraylistSurah);
            // Saving here means the next loadData, including the one run when the search query is
            // cleared, serves this list from the cache without a fetch.
            saveData(arraylistSurah);
        }
    }


    @Override
    public void onErrorLoading(String message) {
        String msg;
        if (getContext() != null) {
            // The chosen message tells a missing connection apart from any other failure.
            if (!Methods.isNetworkAvailable(getContext())) {
                msg = getString(R.string.check_internet);

            } else {
                msg = getString(R.string.try_again);
            }
            txtErorMsg.setText(msg);
            no_internet.setVisibility(View.VISIBLE);
        }
    }

    private void saveData(List<Surah> surahList) {
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = MainActivity.sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(surahList);
        // loadData reads the same key, so changing its value makes every install fetch again.
        editor.putString(Config.PREF_KEY_SURAH, json);
        editor.apply();
    }

    private void loadData(List<Surah> surahList) {
        // Hidden before the cache check, so a cache hit never shows the loading placeholder.
        shimmerloading.setVisibility(View.GONE);
        Gson gson = new Gson();
        String json = MainActivity.sharedPreferences.getString(Config.PREF_KEY_SURAH, null);
        Type type = new TypeToken<ArrayList<Surah>>() {
        }.getType();
        msurahList = gson.fromJson(json, type);
        // A missing key yields null json and a null list, which sends control to
        // presenter.getSurah; the context check also sends a detached fragment to a fetch.
        if (json != null && getContext() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            surahAdapter = new SurahAdapterNew(getContext());
            surahAdapter.setData(msurahList);
            recyclerView.setAdapter(surahAdapter);
        } else {
            presenter.getSurah();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);

        if (getActivity() != null) {
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

            searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
            // Search is offered only on Android N (API 24) and later; on older versions the search
            // view is still configured but its item is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                menu.findItem(R.id.action_search).setVisible(true);
            } else {
                menu.findItem(R.id.action_search).setVisible(false);
            }

            if (searchManager != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            }
        }

        // Relies on searchView having been assigned in the block above.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (s.isEmpty()) {
                    // Clearing the query rebuilds the list from the cache instead of resetting the
                    // filter, which replaces the filtered adapter.
                    loadData(msurahList);
                } else {
                    // surahAdapter is null until loadData or setSurah has built one, so typing
                    // before any data has arrived is ignored.
                    if (surahAdapter != null) {
                        surahAdapter.getFilter().filter(s);
                    }
                }
                return true;
            }
        });

        MenuItem item = menu.findItem(R.id.action_remove_ads);
        if (MainActivity.session.isUserPurchased()) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Methods.showPremiumActivity(getActivity());
                    return false;
                }
            });
        }

        super.onCreateOptionsMenu(menu, inflater);
    }
}
