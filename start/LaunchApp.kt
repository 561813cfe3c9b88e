/*
 * Keeps its own model of the activity back stack: stack, resumed, starters and results. launch
 * pushes a controller and pauses the one below it. follow, which settle calls after each looper
 * idle, launches started intents, tears down finishing activities, queues their results for the
 * starters and resumes the new top. Steps find their views through windows, view and tap, which
 * use find, hit, reaches, reveal and touchable to pick the view a finger would reach and refuse
 * one it could not.
 */
package com.brabetix.homeservice.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Not a test: starts the app for a person to look at (README, "Start"). Launches the manifest's
 * MAIN/LAUNCHER activity (or -Dlaunch.activity) under Robolectric with native graphics, then follows
 * the steps file -Dlaunch.steps, one step a line:
 *   click <id>        click the view with that id name
 *   tap <text>        touch the centre of the view showing that text (the one on screen): the topmost
 *                     clickable view under that point gets the click (a list's row under it, in a list)
 *                     (click and tap first scroll the view into sight by its scrolling parents, as a user
 *                     does, and stop with an error on a view that is not shown, disabled, of no width or height
 *                     or off screen, and a tap where nothing listens: a user can't touch it; of several views
 *                     with the text or id, the one a finger reaches: shown, on screen, not covered at its
 *                     centre, and for a tap over a listener)
 *   type <id> <text>  put the text into the view with that id name
 *   back              press back
 *   wait <ms>         let that much time pass on the main looper
 *   shot <name>       write the screen as target/screenshots/<name>.png
 * After each step it prints the resumed activity and the texts on screen (a field's error message too, and those of
 * a dialog that is showing). Activities the app starts are launched in turn, finished ones are closed and the
 * one under them resumed, getting the result of one it started for a result; an intent that leaves the
 * app is only printed. Retrofit's enqueue callbacks come on the main thread, as on a device
 * (MainThreadRetrofitPlatform). PDF pages show as plain numbered sheets (PlainPdfRenderer).
 * The backend stand-in (stubs/server) runs on 127.0.0.1 for the whole run (port: -Dbackend.port, default 18089).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [MainThreadRetrofitPlatform::class, PlainPdfRenderer::class, PlainPdfRenderer.Page::class], instrumentedPackages = ["retrofit2"])
class LaunchApp {

    @Test
    fun launch() {
        val server = BackendServer.start()
        println("BACKEND ${server.baseUrl()}")
        // The server is stopped in finally, so a failing step does not leave its port taken.
        try {
            run()
        } finally {
            server.stop()
        }
    }

    private fun run() {
        val app = RuntimeEnvironment.getApplication()
        // A device has an Android ID (the app registers for notifications under it); Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "launch-app-device")
        // setPackage limits the MAIN/LAUNCHER query to the app's own activities.
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // A blank launch.activity counts as unset, and the first launcher activity from the
        // manifest is used.
        val name = System.getProperty("launch.activity")?.takeIf { it.isNotBlank() }
            ?: app.packageManager.queryIntentActivities(main, 0).firstOrNull()?.activityInfo?.name
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        val cls = Class.forName(name).asSubclass(Activity::class.java)
        // A copy of the MAIN intent with an explicit class name, so the launched activity gets the
        // same action and category.
        launch(cls, Intent(main).setClassName(app, name))
        settle(500)
        report("start")
        // With no launch.steps file, the list is empty and only the start is reported.
        val steps = System.getProperty("launch.steps")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }.orEmpty()
        for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            // At most three parts, so "type field Ann Lee" keeps "Ann Lee" as one text; tap
            // instead takes everything after the first space.
            val parts = line.split(" ", limit = 3)
            when (parts[0]) {
                "click" -> touchable(view(parts[1]), parts[1]).also { reveal(it, parts[1]) }.performClick()
                "tap" -> tap(line.substringAfter(" ").trim())
                "type" -> (view(parts[1]) as EditText).setText(parts.getOrElse(2) { "" })
                "back" -> top().onBackPressed()
                "wait" -> settle(parts[1].toLong())
                "shot" -> shot(parts[1])
                else -> error("unknown step: $line")
            }
            // Every step is followed by 300 ms of settling, so posted work and started activities
            // have run before the report.
            settle(300)
            report(line)
        }
    }

    /** The activities launched here, oldest first, and whether each is resumed. */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    /**
     * A subset of stack: the controllers that are resumed right now.
     */
    private val resumed = mutableSetOf<ActivityController<out Activity>>()
    /** Activities started for a result: the starter and the request. */
    private val starters = mutableMapOf<ActivityController<out Activity>, Pair<ActivityController<out Activity>, ShadowActivity.IntentForResult>>()
    /** Results waiting for their starter to come back on top: request code, result code, data. */
    private val results = mutableMapOf<ActivityController<out Activity>, MutableList<Triple<Int, Int, Intent?>>>()

    private fun launch(cls: Class<out Activity>, intent: Intent, request: ShadowActivity.IntentForResult? = null) {
        // CLEAR_TASK only marks every activity finishing here; follow tears them down later.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.get().finish() }
        // The starter is the newest resumed activity; it is paused and stopped before the new one
        // is set up, as on a device.
        val starter = stack.lastOrNull { it in resumed }
        starter?.let { it.pause().stop(); resumed -= it }
        val controller = Robolectric.buildActivity(cls, intent)
        // Only recorded for a request code of 0 or more; a plain startActivity logs -1, so it
        // never gets a result back.
        if (starter != null && request != null && request.requestCode >= 0) starters[controller] = starter to request
        stack += controller
        // setup() takes the new activity through create, start and resume.
        controller.setup()
        resumed += controller
    }

    /** Launches what the app started, closes finished activities and resumes the one on top. */
    private fun follow() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            // nextStartedActivity takes the next intent off the app's queue; the loop repeats
            // until nothing was started and nothing is finishing.
            val intent = shadowOf(app).nextStartedActivity
            if (intent != null) {
                // Robolectric logs each start in both queues, with its request code (-1 for startActivity).
                val request = stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivityForResult }?.takeIf { it.intent === intent }
                // An explicit component wins; otherwise the intent is resolved, and only an
                // activity in the app's package counts.
                val name = intent.component?.className
                    ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
                val cls = name?.let { runCatching { Class.forName(it).asSubclass(Activity::class.java) }.getOrNull() }
                if (cls == null) println("  started outside the app: $intent") else launch(cls, intent, request)
                continue
            }
            val done = stack.filter { it.get().isFinishing }
            if (done.isEmpty()) break
            done.forEach {
                // Only a resumed activity needs pausing before it is stopped.
                if (it in resumed) it.pause()
                // As on a device, what a screen started for a result sets on finishing goes back to its starter.
                starters.remove(it)?.let { (starter, request) ->
                    val shadow = shadowOf(it.get())
                    // The result is queued for the starter and delivered only when the starter
                    // comes back on top.
                    results.getOrPut(starter) { mutableListOf() } += Triple(request.requestCode, shadow.resultCode, shadow.resultIntent)
                }
                it.stop().destroy()
                resumed -= it
                stack -= it
                // Results still waiting for an activity that is itself finishing are dropped with
                // it.
                results -= it
            }
        }
        // Runs once the stack has settled; queued results are delivered after restart and before
        // resume.
        stack.lastOrNull()?.takeIf { it !in resumed }?.let { top ->
            top.restart()
            results.remove(top)?.forEach { (request, code, data) ->
                shadowOf(top.get()).internalCallDispatchActivityResult(null, request, code, data)
            }
            top.resume()
            resumed += top
        }
    }

    /**
     * Advances time in slices of at most 50 ms, moving the looper clock and also sleeping the same
     * real time so background threads progress; settle(120) runs slices of 50, 50 and 20, and
     * settle(0) runs one pass with no advance.
     */
    private fun settle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = ms
        do {
            looper.idle()
            follow()
            val step = minOf(left, 50L)
            if (step > 0) looper.idleFor(step, TimeUnit.MILLISECONDS)
            left -= step
            Thread.sleep(step)
        } while (left > 0)
        looper.idle()
        follow()
    }

    private fun top(): Activity {
        // The app's own stack comes first; the lifecycle monitor is the fallback when the stack is
        // empty.
        stack.lastOrNull()?.let { return it.get() }
        val activities = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
        return activities.lastOrNull() ?: error("no resumed activity")
    }

    /** The windows on screen: the top activity's, then a dialog showing over it. */
    private fun windows(): List<View> =
        listOfNotNull(top().window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    private fun view(idName: String): View {
        val activity = top()
        // The id is looked up under the fixed package name given here, not under app.packageName;
        // getIdentifier returns 0 when there is no such name.
        val id = activity.resources.getIdentifier(idName, "id", "com.plus.app")
        require(id != 0) { "no id named $idName" }
        val found = mutableListOf<View>()
        // Windows are searched topmost first, so a showing dialog's views come before the
        // activity's.
        windows().reversed().forEach { find(it, found) { v -> v.id == id } }
        // With several matches, the first one a finger reaches is taken; otherwise the first shown
        // one by findViewById, then any one, then an error.
        return found.takeIf { it.size > 1 }?.firstOrNull { reaches(it, false) }
            ?: windows().reversed().firstNotNullOfOrNull { it.findViewById<View>(id)?.takeIf { v -> v.isShown } }
            ?: windows().reversed().firstNotNullOfOrNull { it.findViewById<View>(id) }
            ?: error("no view $idName on ${activity.javaClass.name}")
    }

    private fun tap(text: String) {
        val found = mutableListOf<View>()
        // Matches a TextView whose trimmed text equals the given text exactly.
        windows().reversed().forEach { find(it, found) { v -> v is TextView && v.text.toString().trim() == text } }
        check(found.isNotEmpty()) { "no view showing \"$text\" on ${top().javaClass.name}" }
        // A text on several pages of a pager: the one on screen is touched.
        val shown = found.takeIf { it.size > 1 }?.firstOrNull { reaches(it, true) } ?: found.firstOrNull { runCatching { reveal(it, "showing \"$text\"") }.isSuccess } ?: found.first()
        val spot = reveal(shown, "showing \"$text\"")
        val (x, y) = spot.centerX() to spot.centerY()
        // The touch goes to whatever clickable view lies topmost at the centre, which may be a
        // parent or a sibling of the text view.
        val target = hit(shown.rootView, x, y) ?: error("refused: nothing listens where \"$text\" shows on ${top().javaClass.name}")
        touchable(target, "under \"$text\"")
        // A list (a dialog's choices) hands the touch to the row under it, as its touch handling does.
        val list = target as? AbsListView
        val row = list?.let { (0 until it.childCount).map(it::getChildAt).firstOrNull { row -> covers(row, x, y) } }
        // A list gets an item click at the row's position and id; anything else gets performClick.
        if (list != null && row != null) list.getPositionForView(row).let { list.performItemClick(row, it, list.getItemIdAtPosition(it)) }
        else target.performClick()
    }

    /** The view that takes a touch at that point (window coordinates), as on a device: the topmost clickable one, children drawn last first (or the topmost one that passes [takes]). */
    private fun hit(view: View, x: Int, y: Int, takes: (View) -> Boolean = { it.isClickable }): View? {
        // An invisible view, or one not covering the point, takes nothing, and neither do its
        // children.
        if (view.visibility != View.VISIBLE || !covers(view, x, y)) return null
        // Children are sorted by z; the sort is stable, so views with equal z keep their drawing
        // order, and the reversed list tries the last drawn first.
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).map(group::getChildAt).sortedBy { it.z } }.orEmpty()
        return children.asReversed().firstNotNullOfOrNull { hit(it, x, y, takes) } ?: view.takeIf(takes)
    }

    /**
     * Whether a finger reaches the view: shown and on screen, not covered at its centre by a view drawn above it, and
     * for a tap over a listener (not a page that only takes the touches on it).
     */
    private fun reaches(view: View, tap: Boolean): Boolean {
        // A view that cannot be scrolled into sight or is not shown does not count.
        val spot = runCatching { reveal(view, "") }.getOrNull()?.takeIf { view.isShown } ?: return false
        // Finds the topmost view at the centre that would hide what lies beneath it: a non-group,
        // or a group with a background.
        val above = hit(view.rootView, spot.centerX(), spot.centerY()) { it !is ViewGroup || it.background != null }
        val target = hit(view.rootView, spot.centerX(), spot.centerY())
        // The view counts only if that covering view is the view itself or lies inside it; for a
        // tap, the clickable view at that point must also have a click listener or be a list.
        return generateSequence(above) { it.parent as? View }.contains(view) && (!tap || target?.hasOnClickListeners() == true || target is AbsListView)
    }

    private fun covers(view: View, x: Int, y: Int): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Window coordinates; Rect.contains excludes the right and bottom edges.
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height).contains(x, y)
    }

    /** The view, if a user can touch it: shown, enabled and of some size. */
    private fun touchable(view: View, name: String): View {
        check(view.isShown) { "refused: the view $name on ${top().javaClass.name} is not shown" }
        check(view.isEnabled) { "refused: the view $name on ${top().javaClass.name} is disabled" }
        check(view.width > 0 && view.height > 0) { "refused: the view $name on ${top().javaClass.name} has no width or height" }
        return view
    }

    /** Scrolls the view into sight by its scrolling parents, as a user does; its part on screen (window coordinates). */
    private fun reveal(view: View, name: String): Rect {
        // immediate = true asks the scrolling parents to scroll without animating.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        // Idling lets the scroll and any layout it causes take place before the visible rectangle
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // getGlobalVisibleRect returns false when no part of the view is visible.
        return Rect().takeIf { view.getGlobalVisibleRect(it) } ?: error("refused: the view $name on ${top().javaClass.name} is off screen")
    }

    private fun find(view: View, found: MutableList<View>, matches: (View) -> Boolean) {
        // A hidden view's whole subtree is skipped, unlike texts in MyBookingQrBindingTest.
        if (view.visibility != View.VISIBLE) return
        if (matches(view)) found += view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), found, matches)
    }

    private fun report(step: String) {
        val activity = top()
        val texts = mutableListOf<String>()
        // Only the top activity's window is collected here; a showing dialog is printed on its own
        // line below.
        collect(activity.window.decorView, texts)
        println("STEP $step -> ${activity.javaClass.name}")
        println("  texts: " + texts.joinToString(" | "))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            val dialog = mutableListOf<String>()
            collect(it, dialog)
            println("  dialog: " + dialog.joinToString(" | "))
        }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        // Newlines become spaces so each report stays on one line.
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString().replace('\n', ' ')
        // A field's error message is listed after its text.
        if (view is TextView && view.error != null) texts += "(error: ${view.error})"
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private fun shot(name: String) {
        val root = top().window.decorView
        // The bitmap has the root's current size; a root not yet laid out, of zero width or
        // height, makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The screenshot.dir property overrides the target/screenshots default, and mkdirs creates
        // the folder if missing.
        val dir = File(System.getProperty("screenshot.dir") ?: "target/screenshots").apply { mkdirs() }
        val file = File(dir, "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SHOT $file")
    }
}
