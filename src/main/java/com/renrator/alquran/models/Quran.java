package com.renrator.alquran.models;

/**
 * Data holder for one language entry; para_count is kept as a String and is not parsed here.
 */
public class Quran {

    private int id;
    private String lang;
    private String para_count;
    private String para_url;

    public Quran() {
    }

    public Quran(int id, String lang, String para_count, String para_url) {
        this.id = id;
        this.lang = lang;
        this.para_count = para_count;
        this.para_url = para_url;
    }

    public int getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getPara_count() {
        return para_count;
    }

    public String getPara_url() {
        return para_url;
    }
}
