/*
 * Application that publishes itself through the static app field when created, then builds the
 * object graph and keeps its dispatching injector, which Android's injection framework asks for
 * through androidInjector.
 */
package com.framework

import android.app.Application
import com.talrolin.DaggerAppComponent
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

class App : Application(), HasAndroidInjector {
    companion object {
        lateinit var app: App
    }

    private lateinit var injector: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        app = this
        injector = DaggerAppComponent.create(this).androidInjector()
    }

    override fun androidInjector(): AndroidInjector<Any> = injector
}
