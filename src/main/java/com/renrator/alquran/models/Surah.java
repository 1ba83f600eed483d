package com.renrator.alquran.models;

/**
 * Values are set only in the constructor and read through getters; the text URL and the Arabic URL
 * are kept separately.
 */
public class Surah {

    int id;
    String surah_title;
    String surah_url;
    String surah_arabic_url;

    public Surah(int id, String surah_title, String surah_url, String surah_arabic_url) {
        this.id = id;
        this.surah_title = surah_title;
        this.surah_url = surah_url;
        this.surah_arabic_url = surah_arabic_url;
    }

    public int getId() {
        return id;
    }

    public String getSurah_title() {
        return surah_title;
    }

    public String getSurah_url() {
        return surah_url;
    }

    public String getSurah_arabic_url() {
        return surah_arabic_url;
    }
}
