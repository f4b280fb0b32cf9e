package com.minovia.app.di

import com.minovia.app.data.common.SharedPrefs

//class hỗ trợ lấy sharedpref theo ApplicationContext
interface OtherComponent {
    /**
     * Entry point for SharedPrefs; SharePrefModule binds it without a scope.
     */
    fun provideSharedPrefs(): SharedPrefs
}
