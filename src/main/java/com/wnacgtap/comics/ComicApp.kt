/*
 * The application entry point. It starts Koin with the app module, registers the activity tracker,
 * and then runs the startup steps of two chains in order. Koin stays running for the life of the
 * process, and onTerminate stops it.
 */
package com.wnacgtap.comics

import android.app.Application
import app.di.appModule
import app.tasks.SwitchTask
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import startup.StartupStep
import util.ActivityTracker

class ComicApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Koin starts first, so anything later in onCreate, the startup steps included, can
        // resolve bindings.
        startKoin {
            androidContext(this@ComicApp)
            modules(appModule)
        }
        // The tracker is registered before the startup steps run, so it sees every activity from
        // the first one on.
        registerActivityLifecycleCallbacks(ActivityTracker.instance)
        // The start chains: 26 (steps 0 and 1), then 25, which ends with the last step.
        for (chain in intArrayOf(26, 25)) (SwitchTask(chain)() as List<*>).forEach { (it as StartupStep)() }
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
