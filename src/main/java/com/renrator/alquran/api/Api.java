/*
 * Declares two Retrofit GET calls to the same Api2 path, told apart only by their query parameter
 * name and the list type returned.
 */
package com.renrator.alquran.api;

import com.renrator.alquran.models.Quran;
import com.renrator.alquran.models.Surah;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {


    @GET("Api2")
    Call<List<Quran>> getQuran(@Query("getQuran") String getQuran);

    @GET("Api2")
    Call<List<Surah>> getSurah(@Query("apicall") String apicall);


}
