/*
 * Shows one Quran edition as a three-column searchable grid. The edition is chosen by which
 * argument key is present: audiocall, arcall, gujaraticall, tarjumahcall or tarjumahaudiocall.
 * checkPrefData maps that key to a preferences key and a title, then calls loadData, which shows
 * the cached Gson list if there is one; otherwise checkBundle maps the same key to a query string
 * and asks the Presenter to fetch. setQuran shows the result and saves it under the preferences
 * key for that argument, so all three methods must keep the same mapping. Missing or unknown
 * arguments show the connection message panel instead.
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
import com.renrator.alquran.adapter.QuranAdapter;
import com.renrator.alquran.models.Quran;
import com.renrator.alquran.utils.Config;
import com.renrator.alquran.utils.Methods;
import com.renrator.alquran.utils.Presenter;
import com.renrator.alquran.views.QuranViews;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QuranFragment extends Fragment implements QuranViews {

    Presenter presenter;
    QuranAdapter quranAdapter;
    List<Quran> quranlist = new ArrayList<>();

    @BindView(R.id.txtErorMsg)
    TextView txtErorMsg;

    @BindView(R.id.no_internet)
    RelativeLayout no_internet;
    @BindView(R.id.txtNoConnection)
    TextView txtNoConnection;
    @BindView(R.id.shimmerloading)
    LinearLayout shimmerloading;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.Retrybtn)
    Button Retrybtn;

    SearchView searchView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_quran, container, false);

        ButterKnife.bind(this, rootView);

        presenter = new Presenter(this);
        // The cache is checked first, and the network is used only when nothing is stored for this
        // edition.
        checkPrefData(quranlist);
        setHasOptionsMenu(true);

        return rootView;
    }

    @OnClick(R.id.Retrybtn)
    void retry() {
        // After a failed fetch nothing has been stored, so checkPrefData reaches checkBundle and
        // fetches again; taps while offline are ignored.
        if (getContext() != null && Methods.isNetworkAvailable(getContext())) {

            checkPrefData(quranlist);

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
    public void setQuran(List<Quran> quran) {
        // The layout and adapter are rebuilt for each result, as in the cached branch of loadData.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        quranAdapter = new QuranAdapter(quran, getContext());
        recyclerView.setAdapter(quranAdapter);
        quranAdapter.notifyDataSetChanged();

        Bundle mArg = getArguments();

        // The save key follows the same argument order as checkPrefData; for example, an arcall
        // argument is saved under QURAN_KEY_ARABIC and read back from it next time. If none of the
        // five keys is present, nothing is saved and no error is shown.
        if (mArg != null) {

            if (mArg.containsKey("audiocall")) {

                saveData(quran, Config.QURAN_KEY_AUDIO);

            } else if (mArg.containsKey("arcall")) {

                saveData(quran, Config.QURAN_KEY_ARABIC);

            } else if (mArg.containsKey("gujaraticall")) {

                saveData(quran, Config.QURAN_KEY_GUJ);

            } else if (mArg.containsKey("tarjumahcall")) {

                saveData(quran, Config.QURAN_KEY_TARJUMAH);

            } else if (mArg.containsKey("tarjumahaudiocall")) {

                saveData(quran, Config.QURAN_KEY_TARJUMAH_AUDIO);

            }
        } else {
            // Without arguments the list stays visible while the message panel is also made
            // visible.
            txtErorMsg.setText(getString(R.string.connection_msg));
            no_internet.setVisibility(View.VISIBLE);
        }

    }

    private void saveData(List<Quran> quran, String lang) {

        SharedPreferences.Editor editor = MainActivity.sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(quran);
        // The second parameter is used directly as the preferences key, so each edition keeps its
        // own cached JSON.
        editor.putString(lang, json);
        editor.apply();

    }

    private void loadData(List<Quran> quran, String lang) {
        shimmerloading.setVisibility(View.GONE);

        Gson gson = new Gson();
        // A null read means this edition was never saved; Gson turns the null string into a null
        // list without failing, and the else branch fetches instead.
        String json = MainActivity.sharedPreferences.getString(lang, null);
        Type type = new TypeToken<ArrayList<Quran>>() {
        }.getType();
        List<Quran> quranlistpref = gson.fromJson(json, type);
        if (json != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            quranAdapter = new QuranAdapter(quranlistpref, getContext());
            recyclerView.setAdapter(quranAdapter);
            quranAdapter.notifyDataSetChanged();
        } else {
            checkBundle();
        }


    }

    @Override
    public void onErrorLoading(String message) {
        if (getContext() != null) {
            String errorMsg;
            if (!Methods.isNetworkAvailable(getContext())) {
                errorMsg = getString(R.string.check_internet);
            } else {
                errorMsg = getString(R.string.try_again);
            }
            txtErorMsg.setText(errorMsg);
            no_internet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // When detached, the whole menu setup is skipped, so the menu is neither cleared nor
        // filled here.
        if (getContext() != null) {

            menu.clear();
            inflater.inflate(R.menu.menu_main, menu);
            SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
            MenuItem searchMenuItem = menu.findItem(R.id.action_search);
            searchView = (SearchView) searchMenuItem.getActionView();
            // The query listener is attached only when both the search service and the activity
            // are available; otherwise typing does not filter.
            if (searchManager != null) {
                if (getActivity() != null) {

                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            searchView.clearFocus();
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // quranAdapter stays null until the first list is shown, whether it
                            // comes from the cache or the network.
                            if (quranAdapter != null) {
                                quranAdapter.getFilter().filter(newText);
                            }

                            return true;
                        }
                    });

                }
            }

            final MenuItem removeAdsItem = menu.findItem(R.id.action_remove_ads);

            // The purchase state in MainActivity.session decides whether the remove-ads entry is
            // shown at all.
            if (MainActivity.session.isUserPurchased()) {
                removeAdsItem.setVisible(false);

            } else {
                removeAdsItem.setVisible(true);
                removeAdsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Methods.showPremiumActivity(getActivity());
                        // Returning false leaves the click unconsumed, so normal menu item
                        // handling still runs.
                        return false;
                    }
                });
            }


            super.onCreateOptionsMenu(menu, inflater);

        }
    }

    /**
     * Maps the argument key to the string passed to presenter.getQuran and sets the matching
     * title; the first key found wins, in the order audiocall, arcall, gujaraticall, tarjumahcall,
     * tarjumahaudiocall. For example, arcall fetches with Arabic.
     */
    private void checkBundle() {

        Bundle mArg = getArguments();

        if (mArg != null) {

            if (mArg.containsKey("audiocall")) {

                presenter.getQuran("Audio");

                // This title is set again by checkPrefData after loadData returns, with the same
                // text.
                Methods.getActionBar(getContext()).setTitle("Quran Audio Book");

            } else if (mArg.containsKey("arcall")) {

                presenter.getQuran("Arabic");

                Methods.getActionBar(getContext()).setTitle("Arabic Quran");

            } else if (mArg.containsKey("gujaraticall")) {
                presenter.getQuran("Gujarati");

                Methods.getActionBar(getContext()).setTitle("Gujarati Quran");

            } else if (mArg.containsKey("tarjumahcall")) {
                presenter.getQuran("Tarjumah");

                Methods.getActionBar(getContext()).setTitle("Quran Tarjumah");

            } else if (mArg.containsKey("tarjumahaudiocall")) {
                presenter.getQuran("Tarjumah-Audio");

                Methods.getActionBar(getContext()).setTitle("Quran Audio Tarjumah");

            } else {
                txtErorMsg.setText(getString(R.string.connection_msg));
                no_internet.setVisibility(View.VISIBLE);
            }

        } else {
            txtErorMsg.setText(getString(R.string.connection_msg));
            no_internet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onCreateView and retry. The branch order here must match checkBundle and
     * setQuran, so that each argument reads and writes the same preferences key.
     */
    private void checkPrefData(List<Quran> quran) {

        Bundle mArg = getArguments();

        if (mArg != null) {

            if (mArg.containsKey("audiocall")) {

                // loadData runs before the title is set, so on a cache miss checkBundle sets the
                // title first and this line then overwrites it with the same text.
                loadData(quranlist, Config.QURAN_KEY_AUDIO);
                Methods.getActionBar(getContext()).setTitle("Quran Audio Book");

            } else if (mArg.containsKey("arcall")) {

                loadData(quranlist, Config.QURAN_KEY_ARABIC);
                Methods.getActionBar(getContext()).setTitle("Arabic Quran");

            } else if (mArg.containsKey("gujaraticall")) {

                loadData(quranlist, Config.QURAN_KEY_GUJ);

                Methods.getActionBar(getContext()).setTitle("Gujarati Quran");

            } else if (mArg.containsKey("tarjumahcall")) {

                loadData(quranlist, Config.QURAN_KEY_TARJUMAH);

                Methods.getActionBar(getContext()).setTitle("Quran Tarjumah");

            } else if (mArg.containsKey("tarjumahaudiocall")) {
                loadData(quranlist, Config.QURAN_KEY_TARJUMAH_AUDIO);

                Methods.getActionBar(getContext()).setTitle("Quran Audio Tarjumah");

            } else {
                // An argument bundle with none of the five keys neither loads nor fetches; it only
                // shows the connection message.
                txtErorMsg.setText(getString(R.string.connection_msg));
                no_internet.setVisibility(View.VISIBLE);
            }

        } else {
            txtErorMsg.setText(getString(R.string.connection_msg));
            no_internet.setVisibility(View.VISIBLE);
        }
    }


}
