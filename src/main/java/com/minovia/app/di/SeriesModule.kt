/*
 * Wires the series data layer: SeriesApi is created from the NormalRetrofit instance and passed,
 * with SharedPrefs, into one singleton SeriesRepository.
 */
package com.minovia.app.di

import com.minovia.android.hiltdemo.di.NetworkModule
import com.minovia.android.hiltdemo.di.NormalRetrofit
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.data.series.SeriesApi
import com.minovia.app.data.series.SeriesRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module(includes = [NetworkModule::class,SharePrefModule::class])
class SeriesModule {
    /**
     * Unscoped and unqualified, so each request calls retrofit.create again; the singleton
     * repository keeps the instance it first receives.
     */
    @Provides
    fun provideSeriesApi(@NormalRetrofit retrofit: Retrofit): SeriesApi {
        return retrofit.create(SeriesApi::class.java)
    }

    @Singleton
    @Provides
    fun provideSeriesRepository(seriesApi: SeriesApi, sharedPrefs: SharedPrefs): SeriesRepository {
        return SeriesRepository(seriesApi, sharedPrefs)
    }
}
