/*
 * Provides the system API and repository: SystemApi is built on the Retrofit qualified
 * BlockRetrofit, not the NormalRetrofit used by the account and series modules.
 */
package com.minovia.app.di

import com.minovia.android.hiltdemo.di.BlockRetrofit
import com.minovia.android.hiltdemo.di.NetworkModule
import com.minovia.app.data.common.SystemApi
import com.minovia.app.data.common.SystemRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module(includes = [NetworkModule::class,SharePrefModule::class])
class SystemModule {
    @Provides
    fun provideSystemApi(@BlockRetrofit retrofit: Retrofit): SystemApi {
        return retrofit.create(SystemApi::class.java)
    }

    /**
     * Singleton scope, so every consumer shares one repository around a single SystemApi.
     */
    @Singleton
    @Provides
    fun provideSystemRepository(systemApi: SystemApi): SystemRepository {
        return SystemRepository(systemApi)
    }
}
