/*
 * Provides the HTTP stack that the Retrofit services are built on. Callers ask for a Retrofit
 * together with a qualifier, and without a distinct qualifier on each provider the two Retrofit
 * bindings would clash as duplicates. @Singleton makes each provider run once per component, so
 * the interceptor and connection pool are reused for every call.
 */
package com.minovia.android.hiltdemo.di;

import android.content.Context;

import com.minovia.app.R;
import com.minovia.app.data.common.CommonParameterInterceptor;
import com.minovia.app.data.common.CommonParameterInterceptor_MembersInjector;
import com.minovia.app.data.common.SharedPrefs;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Both Retrofits share one OkHttpClient carrying the common parameters, parse JSON with Gson and
 * return RxJava 2 types; they differ only in their base URL.
 */
@Module
public class NetworkModule {

    @Singleton
    @Provides
    public OkHttpClient provideOkHttpClient(SharedPrefs sharedPrefs) {
        CommonParameterInterceptor interceptor = new CommonParameterInterceptor();
        // The interceptor is created with new rather than injected, so its lateinit sharedPrefs
        // field has to be set by hand here; without this the first request would throw
        // UninitializedPropertyAccessException inside intercept.
        CommonParameterInterceptor_MembersInjector.injectSharedPrefs(interceptor, sharedPrefs);
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
    }

    @Singleton
    @Provides
    @NormalRetrofit
    public Retrofit provideNormalRetrofit(@ApplicationContext Context context, OkHttpClient client) {
        return buildRetrofit(context.getString(R.string.base_url), client);
    }

    @Singleton
    @Provides
    @BlockRetrofit
    public Retrofit provideBlockRetrofit(@ApplicationContext Context context, OkHttpClient client) {
        return buildRetrofit(context.getString(R.string.block_base_url), client);
    }

    /**
     * Retrofit.Builder.baseUrl throws IllegalArgumentException when the URL's path does not end in
     * "/", so both string resources must follow that form.
     */
    private static Retrofit buildRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
