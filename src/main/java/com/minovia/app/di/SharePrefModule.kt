/*
 * Supplies SharedPrefs constructed from the application context; because it is unscoped, each
 * injection creates a new instance.
 */
package com.minovia.app.di

import android.content.Context
import com.minovia.app.data.common.SharedPrefs
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class SharePrefModule {
    @Provides
    fun provideSharedPref(@ApplicationContext context: Context): SharedPrefs {
        return SharedPrefs(context)
    }
}
