/*
 * Helpers shared by activities: toolbar set-up, fragment transactions on the fragmentContainer
 * view, opening links and other apps, switching the locale and sharing an image. Several Kotlin
 * extensions have a plain function beside them for Java callers. Where both would compile to the
 * same static signature, @JvmName gives the plain one a distinct JVM name. All toolbar helpers end
 * in the four-parameter setBackToolbar, and each fragment helper commits a single transaction.
 */
package com.brabetix.homeservice.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.brabetix.homeservice.R
import java.util.Locale

/**
 * Makes the layout's toolbar (id toolbar) the action bar with a back arrow and puts [title] into
 * its textToolbar view when the layout has one, else into the action bar title.
 * [isTransparent] clears the toolbar background; [showBack] = false leaves out the back arrow.
 */
fun AppCompatActivity.setBackToolbar(title: String, isTransparent: Boolean = false, showBack: Boolean = true) {
    // A layout without a view of id toolbar is left untouched.
    val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
    setBackToolbar(this, toolbar, title, showBack)
    if (isTransparent) toolbar.setBackgroundColor(Color.TRANSPARENT)
}

fun AppCompatActivity.setBackToolbar(toolbar: Toolbar, title: String) = setBackToolbar(this, toolbar, title)

@JvmName("setBackToolbarOf")
fun setBackToolbar(activity: AppCompatActivity, title: String) = activity.setBackToolbar(title)

fun setBackToolbar(activity: AppCompatActivity, toolbar: Toolbar, title: String, showBack: Boolean = true) {
    activity.setSupportActionBar(toolbar)
    val textToolbar = toolbar.findViewById<TextView>(R.id.textToolbar)
    activity.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(showBack)
        setDisplayShowHomeEnabled(showBack)
        // The action bar's own title is switched off when the layout has a textToolbar, so the
        // title does not show twice.
        setDisplayShowTitleEnabled(textToolbar == null)
        this.title = title
    }
    textToolbar?.text = title
}

/** setBackToolbar on a toolbar painted [colorHex] (e.g. "#FFFFFF") unless [isTransparent]. */
fun AppCompatActivity.setBackToolbarWithBackground(title: String, isTransparent: Boolean, colorHex: String) {
    setBackToolbar(title, isTransparent)
    // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB". In the transparent case, the
    // background that setBackToolbar cleared stays cleared.
    if (!isTransparent) findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(Color.parseColor(colorHex))
}

@JvmName("setBackToolbarWithBackgroundOf")
fun setBackToolbarWithBackground(activity: AppCompatActivity, title: String, isTransparent: Boolean, colorHex: String) =
    activity.setBackToolbarWithBackground(title, isTransparent, colorHex)

/*
 * Fragment screens of an activity go into its fragmentContainer view. With addToBackStack the
 * back button returns to the screen before; without, the new one takes its place for good.
 */
fun AppCompatActivity.addFragment(fragment: Fragment, addToBackStack: Boolean) {
    supportFragmentManager.beginTransaction().apply {
        // The tag and the back-stack name are the fragment's class name, so two fragments of the
        // same class share a tag.
        add(R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) addToBackStack(fragment.javaClass.simpleName)
    }.commit()
}

@JvmName("addFragmentOf")
fun addFragment(activity: AppCompatActivity, fragment: Fragment, addToBackStack: Boolean) =
    activity.addFragment(fragment, addToBackStack)

fun AppCompatActivity.replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
    supportFragmentManager.beginTransaction().apply {
        // Replace removes every fragment now in the container before adding this one. With
        // addToBackStack, pressing back restores them.
        replace(R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) addToBackStack(fragment.javaClass.simpleName)
    }.commit()
}

@JvmName("replaceFragmentOf")
fun replaceFragment(activity: AppCompatActivity, fragment: Fragment, addToBackStack: Boolean) =
    activity.replaceFragment(fragment, addToBackStack)

/** Adds the fragment under [tag] unless a fragment with that tag is already there. */
fun AppCompatActivity.addNonExistFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
    // A second call with the same tag does nothing, even when a different fragment instance is
    // passed.
    if (supportFragmentManager.findFragmentByTag(tag) != null) return
    supportFragmentManager.beginTransaction().apply {
        add(R.id.fragmentContainer, fragment, tag)
        if (addToBackStack) addToBackStack(tag)
    }.commit()
}

/**
 * Shows the fragment under [tag] in the container, creating its entry only once: a fragment
 * already added under the tag is shown again and the others are hidden, so tabs keep their state.
 */
fun replaceNonExistFragment(activity: AppCompatActivity, fragment: Fragment, tag: String, addToBackStack: Boolean) {
    val manager = activity.supportFragmentManager
    val transaction = manager.beginTransaction()
    // Every container fragment except the wanted one is hidden in this same transaction, so only
    // one is visible after commit.
    manager.fragments.filter { it.id == R.id.fragmentContainer && it.tag != tag }.forEach { transaction.hide(it) }
    val existing = manager.findFragmentByTag(tag)
    // An existing fragment is only shown again. The passed fragment is then unused, and no
    // back-stack entry is added.
    if (existing != null) {
        transaction.show(existing)
    } else {
        transaction.add(R.id.fragmentContainer, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
    }
    transaction.commit()
}

/** Opens the link in this app, the one named [packageName]. */
fun launchDeepLink(activity: Activity, url: String, packageName: String) {
    // setPackage limits the intent to that one app. If the app is missing or cannot handle the
    // link, the exception is printed and nothing opens.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName)
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun launchExternalBrowser(context: Context, url: String) {
    try {
        // When no app can open the URL, the exception is printed and nothing opens.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Activity.launchExternalBrowser(url: String) = launchExternalBrowser(this as Context, url)

/**
 * Starts the installed app [packageName]; when it is missing, or with [openStore], opens its
 * store page instead.
 */
fun Activity.startApp(packageName: String, openStore: Boolean = false) {
    // With openStore the launch intent is never looked up, so the store page always opens.
    val launch = if (openStore) null else packageManager.getLaunchIntentForPackage(packageName)
    if (launch != null) {
        startActivity(launch)
        return
    }
    try {
        // The market scheme needs a store app. Without one, the same page opens in a browser
        // instead.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        launchExternalBrowser(this as Context, "https://play.google.com/store/apps/details?id=$packageName")
    }
}

/** Switches the app's language for the resources read from now on. */
@Suppress("DEPRECATION")
fun Context.setLocale(language: String) {
    val locale = Locale(language)
    // Locale.setDefault also changes the locale that the date formatters in DateExtensions pick
    // up.
    Locale.setDefault(locale)
    val configuration = resources.configuration
    configuration.setLocale(locale)
    resources.updateConfiguration(configuration, resources.displayMetrics)
}

@JvmName("setLocaleOf")
fun setLocale(context: Context, language: String) = context.setLocale(language)

/** Offers the image to other apps through the share sheet. */
fun shareBitmap(activity: Activity, bitmap: Bitmap) {
    @Suppress("DEPRECATION")
    val path = MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "share_" + System.currentTimeMillis(), null)
        ?: return
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/*"
        putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
    }
    activity.startActivity(Intent.createChooser(intent, null))
}
