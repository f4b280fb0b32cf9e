package com.minovia.android.hiltdemo.di

import javax.inject.Qualifier

/**
 * Qualifier marking the Retrofit on base_url that the account and series APIs use.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class NormalRetrofit()
