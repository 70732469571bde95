/*
 * Dagger module providing one NetworkManager per component, built on the Context passed at
 * construction.
 */
package com.framework.network

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ModuleNetworkManager(private val context: Context) {
    @Provides
    @Singleton
    internal fun providesNetworkManager(): NetworkManager = NetworkManager(context)
}
