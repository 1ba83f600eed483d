/*
 * Presenter that fetches surah lists and Quran text through the Retrofit Api and hands the results
 * to a view interface. Each constructor sets only one view, so getSurah works only on a presenter
 * built with SurahViews and getQuran only on one built with QuranViews. Both requests run the same
 * way: show loading, enqueue the call, hide loading in either callback, then pass either the body
 * or an error message.
 */
package com.renrator.alquran.utils;

import androidx.annotation.NonNull;

import com.renrator.alquran.models.Quran;
import com.renrator.alquran.models.Surah;
import com.renrator.alquran.views.QuranViews;
import com.renrator.alquran.views.SurahViews;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Presenter {

    /**
     * Only one of these two fields is set per instance, and the other stays null.
     */
    private SurahViews surahViews;
    private QuranViews quranViews;

    public Presenter(SurahViews surahViews) {
        this.surahViews = surahViews;
    }

    public Presenter(QuranViews quranViews) {
        this.quranViews = quranViews;
    }

    /**
     * Calling this on a presenter built with QuranViews throws NullPointerException, because
     * surahViews is null there.
     */
    public void getSurah() {

        surahViews.showLoading();

        // Call the method with parameter in the interface to get the surah list
        Call<List<Surah>> call = Methods.getApi().getSurah("surahall");

        // enqueue runs the request without blocking the caller; the results arrive only through
        // the two callbacks below.
        call.enqueue(new Callback<List<Surah>>() {

            @Override
            public void onResponse(@NonNull Call<List<Surah>> call, @NonNull Response<List<Surah>> response) {
                // Loading is hidden before the outcome is checked, so the indicator goes away on
                // both success and error.
                surahViews.hideLoading();
                // Check whether the response is success or not.
                if (response.isSuccessful() && response.body() != null) {
                    surahViews.setSurah(response.body());
                } else {
                    // failed
                    surahViews.onErrorLoading(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Surah>> call, @NonNull Throwable t) {
                surahViews.hideLoading();
                // Network or parsing failures get a fixed message instead of the exception's own
                // text.
                surahViews.onErrorLoading("please try again");
            }
        });

    }

    /**
     * surahId is passed to the Api method as given, and a presenter built with SurahViews throws
     * NullPointerException here.
     */
    public void getQuran(String surahId) {

        quranViews.showLoading();

        // Call the method with parameter in the interface to get the Quran data
        Call<List<Quran>> call = Methods.getApi().getQuran(surahId);

        call.enqueue(new Callback<List<Quran>>() {

            @Override
            public void onResponse(@NonNull Call<List<Quran>> call, @NonNull Response<List<Quran>> response) {
                quranViews.hideLoading();
                // Check whether the response is success or not.
                if (response.isSuccessful() && response.body() != null) {
                    quranViews.setQuran(response.body());
                } else {
                    // failed
                    quranViews.onErrorLoading(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Quran>> call, @NonNull Throwable t) {
                quranViews.hideLoading();
                // Transport failures show the same fixed retry text used by getSurah.
                quranViews.onErrorLoading("please try again");
            }
        });

    }

}
