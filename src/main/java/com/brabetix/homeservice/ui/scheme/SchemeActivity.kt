/*
 * Launches MainActivity and closes itself. It first checks up to ten running tasks, and if one has
 * this activity on top with other activities beneath it, it only finishes, leaving that stack as
 * it is.
 */
package com.brabetix.homeservice.ui.scheme

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brabetix.homeservice.ui.main.MainActivity

class SchemeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (task in am.getRunningTasks(10)) {
            if (task.topActivity?.className == javaClass.name) {
                if (task.numActivities > 1) {
                    finish()
                    return
                }
            }
        }
        MainActivity.start(this)

        finish()
    }
}
