package com.minovia.android.hiltdemo.di

import javax.inject.Qualifier

/**
 * Qualifier marking the Retrofit on block_base_url that the system API uses.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class BlockRetrofit()
