package com.brabetix.homeservice.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stubs.server.BackendServer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Not a test: starts the app for a person to look at (README, "Start"). Launches the manifest's
 * MAIN/LAUNCHER activity (or -Dlaunch.activity) under Robolectric with native graphics, then follows
 * the steps file -Dlaunch.steps, one step a line:
 *   click <id>        click the view with that id name
 *   type <id> <text>  put the text into the view with that id name
 *   back              press back
 *   wait <ms>         let that much time pass on the main looper
 *   shot <name>       write the screen as target/screenshots/<name>.png
 * After each step it prints the resumed activity and the texts on screen.
 * The backend stand-in (stubs/server) runs on 127.0.0.1 for the whole run (port: -Dbackend.port, default 18089).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {

    @Test
    fun launch() {
        val server = BackendServer.start()
        println("BACKEND ${server.baseUrl()}")
        try {
            run()
        } finally {
            server.stop()
        }
    }

    private fun run() {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = System.getProperty("launch.activity")?.takeIf { it.isNotBlank() }
            ?: app.packageManager.queryIntentActivities(main, 0).firstOrNull()?.activityInfo?.name
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        val cls = Class.forName(name).asSubclass(Activity::class.java)
        Robolectric.buildActivity(cls, Intent(main).setClassName(app, name)).setup()
        settle(500)
        report("start")
        val steps = System.getProperty("launch.steps")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }.orEmpty()
        for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val parts = line.split(" ", limit = 3)
            when (parts[0]) {
                "click" -> view(parts[1]).performClick()
                "type" -> (view(parts[1]) as EditText).setText(parts.getOrElse(2) { "" })
                "back" -> top().onBackPressed()
                "wait" -> settle(parts[1].toLong())
                "shot" -> shot(parts[1])
                else -> error("unknown step: $line")
            }
            settle(300)
            report(line)
        }
    }

    private fun settle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = ms
        do {
            looper.idle()
            val step = minOf(left, 50L)
            if (step > 0) looper.idleFor(step, TimeUnit.MILLISECONDS)
            left -= step
            Thread.sleep(step)
        } while (left > 0)
        looper.idle()
    }

    private fun top(): Activity {
        val activities = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
        return activities.lastOrNull() ?: error("no resumed activity")
    }

    private fun view(idName: String): View {
        val activity = top()
        val id = activity.resources.getIdentifier(idName, "id", "com.plus.app")
        require(id != 0) { "no id named $idName" }
        return activity.window.decorView.findViewById(id) ?: error("no view $idName on ${activity.javaClass.name}")
    }

    private fun report(step: String) {
        val activity = top()
        val texts = mutableListOf<String>()
        collect(activity.window.decorView, texts)
        println("STEP $step -> ${activity.javaClass.name}")
        println("  texts: " + texts.joinToString(" | "))
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString().replace('\n', ' ')
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private fun shot(name: String) {
        val root = top().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("screenshot.dir") ?: "target/screenshots").apply { mkdirs() }
        val file = File(dir, "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SHOT $file")
    }
}
