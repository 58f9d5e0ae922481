/*
 * Runs two SwitchTask calls in order as soon as the activity is created and shows no content of
 * its own.
 */
package com.wnacgtap.comics.activity

import android.app.Activity
import android.os.Bundle
import app.tasks.SwitchTask

/** The launcher: opens the first page (the premium route) and closes itself under it. */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SwitchTask(0)()
        SwitchTask(28)()
    }
}
