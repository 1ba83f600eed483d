package com.renrator.alquran.views;

import com.renrator.alquran.models.Surah;

import java.util.List;

/**
 * What Presenter.getSurah reports to a surah screen.
 */
public interface SurahViews {

    void showLoading();

    void hideLoading();

    void setSurah(List<Surah> surahList);

    void onErrorLoading(String message);
}
