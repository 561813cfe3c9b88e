/*
 * Hosts the facility-booking navigation graph for one project and unit, and hands a booking to a
 * payment screen in the calling app through a deep link. start packs the ids, title, page and
 * optional app scheme into intent extras. onCreate reads them, initialises the shared repository
 * with the project and unit, and passes title and page to the graph's start destination. Back and
 * up pop the nav back stack, or finish at the start destination. A how-to menu entry appears only
 * for certain projects.
 */
package vc.siriventures.facility_booking.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import org.koin.android.viewmodel.ext.android.getViewModel
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.ui.dialog.HowtoDialog
import vc.siriventures.facility_booking.ui.home.FacilityHomeFragmentArgs

class FacilityBookingNextActivity : LocalizationActivity() {
    /**
     * Resolved through Koin on first access, which is the repository init call in onCreate.
     */
    private val viewModel: FacilityBookingNextViewModel by lazy { this.getViewModel<FacilityBookingNextViewModel>() }

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController

    /**
     * Stays null unless the caller passed one; onPaymentGatewayRequested does nothing while it is
     * null.
     */
    private var appScheme: String? = null
    private var projectId: String = ""
    private var unitId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facility_booking)

        appScheme = intent.getStringExtra(APP_SCHEME)
        unitId = intent.getStringExtra(UNIT_ID) ?: ""
        projectId = intent.getStringExtra(PROJECT_ID) ?: ""
        // Initialises the repository with the same project id and unit id read above; missing
        // extras become empty strings.
        viewModel.repository.init(intent.getStringExtra(PROJECT_ID) ?: "", unitId)

        // The graph is set here rather than from the layout so the start destination receives
        // TITLE and PAGE as arguments, defaulting to an empty title and page 0.
        navController = this.findNavController(R.id.navHostFragment).apply {
            setGraph(
                R.xml.navigation_facility,
                FacilityHomeFragmentArgs(
                    intent.getStringExtra(TITLE) ?: "",
                    intent.getIntExtra(PAGE, 0)
                ).toBundle()
            )
        }

        // No top-level destinations are given; when the controller cannot move up, this fallback
        // reports the event as handled, so onSupportNavigateUp returns true without reaching
        // super.
        appBarConfiguration = AppBarConfiguration.Builder()
            .setFallbackOnNavigateUpListener {
                true
            }
            .build()
    }

    /**
     * Uses navController and appBarConfiguration, which are lateinit and only set in onCreate, so
     * it must not be called before onCreate has run.
     */
    fun setupToolbar(toolbar: Toolbar) {
        this.setSupportActionBar(toolbar)
        this.supportActionBar?.apply {
            this.setDisplayHomeAsUpEnabled(true)
            this.setDisplayShowHomeEnabled(true)
        }
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates only when the activity has a non-empty title and the project id is one of three
        // fixed values; otherwise the menu stays empty, though true is still returned.
        if (this.title.isNotEmpty() && (projectId == "2K21" || projectId == "2J21" || projectId == "2L31")) {
            menuInflater.inflate(R.menu.menu_howto, menu)
            // Wraps the how-to label in an HTML font tag carrying the accent colour value and sets
            // the parsed text as the item title.
            val howto = "<font color='" + resources.getColor(R.color.colorAccent) + "'>" + resources.getString(R.string.how_to) + "</font>"
            menu?.findItem(R.id.action_howto)?.title = Html.fromHtml(howto)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Toolbar home goes through onBackPressed below, so it pops one destination or
            // finishes at the start destination; super is still called afterwards.
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_howto -> {
                HowtoDialog.getInstance(this, resources.getDrawable(R.drawable.img_howto)).show()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * At the graph's start destination the activity finishes through the default handling;
     * anywhere else only the top destination is popped.
     */
    override fun onBackPressed() {
        if (navController.graph.startDestination == navController.currentDestination?.id) {
            super.onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    fun onPaymentGatewayRequested(booking: Booking) {
        if (appScheme != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            // The total is the booking's payment total after a fixed prefix character and a space,
            // appended below without encoding.
            val total = "\u0E3F " + booking.payment?.total
            val sb = StringBuilder()
            sb.append(appScheme)
            sb.append("://app/booking_epayment/?")
            sb.append("unitId=")
            sb.append(unitId)
            sb.append("&bookingId=")
            sb.append(booking.objectId)
            sb.append("&title=")
            // Encodes the facility name but lets spaces through, so "Pool A&B" becomes "Pool
            // A%26B"; a missing facility gives an empty value.
            sb.append(Uri.encode(booking.facility?.name ?: "", " "))
            sb.append("&subtitle=")
            sb.append(Uri.encode(booking.project?.name ?: "", " "))
            sb.append("&total=")
            sb.append(total)
            intent.data = Uri.parse(sb.toString())
            startActivity(intent)
        }
    }

    companion object {
        const val APP_SCHEME = "APP_SCHEME"
        const val PROJECT_ID = "PROJECT_ID"
        const val UNIT_ID = "UNIT_ID"
        const val PAGE = "PAGE"
        const val TITLE = "TITLE"

        /**
         * Title and appScheme may be null; onCreate reads them back as an empty title and as no
         * app scheme, which leaves payment links disabled.
         */
        fun start(
            activity: Activity,
            projectId: String,
            unitId: String,
            title: String? = null,
            page: Int = 0,
            appScheme: String? = null
        ) {
            val intent = Intent(activity, FacilityBookingNextActivity::class.java).apply {
                putExtra(PROJECT_ID, projectId)
                putExtra(UNIT_ID, unitId)
                putExtra(TITLE, title)
                putExtra(PAGE, page)
                putExtra(APP_SCHEME, appScheme)
            }
            activity.startActivity(intent)
        }
    }
}
