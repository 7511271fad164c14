/*
 * Sends each call of a text file through MainActivity's engine, with the local Polyv server up,
 * and prints the reply, any new toast and every screen opened. A reply of success true is followed
 * by waiting for a screen or toast. Any other reply only idles the looper once.
 */
package com.telderia.app.ycbl

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Starts the app: the stand-in Polyv server, then MainActivity, whose engine gets the calls of the
 * file named by -Dcalls as the Dart side would send them. Each line of the file is one call: channel,
 * method, then key=value arguments. Prints each call's reply, toast and opened screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = startPolyvServer()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Blank lines are skipped; a line with fewer than two words fails at words[1].
        for (line in File(System.getProperty("calls")).readLines().filter { it.isNotBlank() }) {
            val words = line.trim().split(Regex("\\s+"))
            val toasts = ShadowToast.shownToastCount()
            // Splits at the first '=', so a=b=c gives key a and value b=c, and a word with no '='
            // becomes both key and value.
            val arguments = words.drop(2).associate { it.substringBefore('=') to it.substringAfter('=') }
            val reply = activity.flutterEngine.dartExecutor.invoke(words[0], words[1], arguments)
            if (reply == "success true") awaitScreenOrToast(activity) else shadowOf(Looper.getMainLooper()).idle()
            println("$line\n  reply: $reply")
            if (ShadowToast.shownToastCount() > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}")
            // Drains every intent started since the previous line, so each screen is printed once.
            for (intent in generateSequence { shadowOf(activity).nextStartedActivity }) {
                val (screen, extras) = intent.screen()
                println("  screen: $screen ${extras.toSortedMap()}")
            }
        }
        server.stop(0)
    }
}
