package com.renrator.alquran.views;

import com.renrator.alquran.models.Quran;

import java.util.List;

/**
 * What Presenter.getQuran reports to a Quran edition screen.
 */
public interface QuranViews {

    void showLoading();

    void hideLoading();

    void setQuran(List<Quran> quranList);

    void onErrorLoading(String message);
}
