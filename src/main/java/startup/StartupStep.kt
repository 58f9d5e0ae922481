/*
 * Startup steps as callbacks; the subclasses only fix the label, and invoking any step writes one
 * debug log line.
 */
package startup

import util.Logger

/** One step of the app's start, run in the order its chain lists it; each logs that it ran. */
abstract class StartupStep(private val label: String) : () -> Unit {
    override fun invoke() = Logger.log("startup: $label")
}

class InitStep : StartupStep("init")

class NumberedStep(n: Int) : StartupStep("step $n")

class LastStep : StartupStep("last")
