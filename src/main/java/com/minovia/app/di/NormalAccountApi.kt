/*
 * Runtime-retained Dagger qualifier separating this AccountApi binding from unqualified ones.
 */
package com.minovia.app.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class NormalAccountApi()
