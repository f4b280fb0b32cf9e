/*
 * Builds the account data layer for Dagger: AccountApi comes from the Retrofit qualified
 * NormalRetrofit, and one singleton AccountRepository combines that API with SharedPrefs from
 * SharePrefModule.
 */
package com.minovia.app.di

import com.minovia.android.hiltdemo.di.NetworkModule
import com.minovia.android.hiltdemo.di.NormalRetrofit
import com.minovia.app.data.account.AccountApi
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.common.SharedPrefs
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module(includes = [NetworkModule::class, SharePrefModule::class])
class AccountModule {
    /**
     * Tagged NormalAccountApi, so any consumer, including the repository below, must ask for that
     * qualifier to receive it.
     */
    @Provides
    @NormalAccountApi
    fun provideAccountApi(@NormalRetrofit retrofit: Retrofit): AccountApi {
        return retrofit.create(AccountApi::class.java)
    }

    @Singleton
    @Provides
    fun provideAccountRepository(@NormalAccountApi accountApi: AccountApi, sharedPrefs: SharedPrefs): AccountRepository {
        return AccountRepository(accountApi, sharedPrefs)
    }
}
