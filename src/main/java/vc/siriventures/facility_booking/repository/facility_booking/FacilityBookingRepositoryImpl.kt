/*
 * Implements the facility booking repository over FacilityBookingNextService, passing the unit id
 * stored by init into every service request. Facility and booking lists go through
 * NetworkBoundResource, which saves each fetched list into an in-memory field. getFacility reads
 * the cached facility list, or fetches it through getFacilities when the cache is still null. All
 * other calls are single requests wrapped by NetworkResource, with no caching. init must run
 * before requests are made, because each request reads unitId.
 */
package vc.siriventures.facility_booking.repository.facility_booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import vc.siriventures.facility_booking.api.ApiResponse
import vc.siriventures.facility_booking.api.common.Resource
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.api.service.FacilityBookingNextService
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.model.BookingPaymentChannel
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.model.Pricing
import vc.siriventures.facility_booking.repository.NetworkBoundResource
import vc.siriventures.facility_booking.utils.AppExecutors
import vc.siriventures.lift.repository.NetworkResource

class FacilityBookingRepositoryImpl(val appExecutors: AppExecutors,
                                    val facilityBookingService: FacilityBookingNextService
) : FacilityBookingRepository {
    private var projectId: String = ""
    /**
     * This is the unit id sent with every service request, and only init sets it.
     */
    private var unitId: String = ""

    /**
     * This holds the last facility list saved by getFacilities and stays null until the first
     * save. getFacility uses that null to choose between fetching and reading the cache.
     */
    private var _facilities: List<Facility>? = null
    /**
     * This holds the last booking list saved by getBookings and is read back only through
     * loadFromDb.
     */
    private var _bookings: List<Booking>? = null

    override fun init(projectId: String, unitId: String) {
        this.projectId = projectId
        this.unitId = unitId
    }

    override fun getFacilities(): LiveData<Resource<List<Facility>>> {
        return object : NetworkBoundResource<List<Facility>>(appExecutors) {
            /**
             * Each saved response replaces the whole cached list.
             */
            override fun saveCallResult(item: List<Facility>) {
                _facilities = item
            }

            /**
             * This returns true whatever data is cached.
             */
            override fun shouldFetch(data: List<Facility>): Boolean = true
            /**
             * Each call wraps the current cache in a new MutableLiveData, which holds null before
             * the first save.
             */
            override fun loadFromDb(): LiveData<List<Facility>> = MutableLiveData(_facilities)
            override fun createCall(): LiveData<ApiResponse<List<Facility>>> =
                    facilityBookingService.getFacilities(unitId)
        }.asLiveData()
    }

    /**
     * The facility is matched by objectId. When no facility matches, the result is SUCCESS with
     * null data.
     */
    override fun getFacility(facilityId: String): LiveData<Resource<Facility>> {
        val data = MediatorLiveData<Resource<Facility>>()

        // Only SUCCESS results with non-null data are re-emitted. Loading and error states from
        // getFacilities are dropped, so observers see nothing until a list arrives.
        if (_facilities == null) {
            // Load the facility list first, then pick the requested one
            data.addSource(getFacilities()) {
                if (it.status == Status.SUCCESS && it.data != null) {
                    data.value =
                        Resource(Status.SUCCESS, it.data!!.find { facility -> facility.objectId == facilityId }, null)
                }
            }
        } else {
            // This path uses the cache as is, without refreshing it. It sets the value
            // synchronously, so it must run on the main thread.
            data.value =
                Resource(Status.SUCCESS, _facilities?.find { facility -> facility.objectId == facilityId }, null)
        }

        return data
    }

    override fun getBookings(): LiveData<Resource<List<Booking>>> {
        // This mirrors getFacilities but fills _bookings instead.
        return object : NetworkBoundResource<List<Booking>>(appExecutors) {
            override fun saveCallResult(item: List<Booking>) {
                _bookings = item
            }

            override fun shouldFetch(data: List<Booking>): Boolean = true
            override fun loadFromDb(): LiveData<List<Booking>> = MutableLiveData(_bookings)
            override fun createCall(): LiveData<ApiResponse<List<Booking>>> = facilityBookingService.getBookings(unitId)
        }.asLiveData()
    }

    /**
     * The booking is requested directly from the service, and _bookings is not consulted.
     */
    override fun getBooking(bookingId: String): LiveData<Resource<Booking>> = object : NetworkResource<Booking>() {
        override fun createCall(): LiveData<ApiResponse<Booking>> = facilityBookingService.getBooking(bookingId, unitId)
    }.asLiveData()

    override fun getFacilityAvailabilities(facility: String, date: String): LiveData<Resource<Map<String, Int>>> {
        return object : NetworkResource<Map<String, Int>>() {
            /**
             * The availability map from the service is passed through unchanged.
             */
            override fun createCall(): LiveData<ApiResponse<Map<String, Int>>> =
                    facilityBookingService.getFacilityAvailabilities(unitId, facility, date)
        }.asLiveData()
    }

    override fun book(facilityId: String, booking: Booking): LiveData<Resource<Booking>> {
        return object : NetworkResource<Booking>() {
            /**
             * The returned Booking is the service's response. _bookings is not updated, so the new
             * booking appears only after a later getBookings call.
             */
            override fun createCall(): LiveData<ApiResponse<Booking>> =
                    facilityBookingService.book(unitId, facilityId, booking)
        }.asLiveData()
    }

    /**
     * _bookings is not updated here, so the cancellation is not reflected until getBookings runs
     * again.
     */
    override fun cancel(bookingId: String): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>() {
            override fun createCall(): LiveData<ApiResponse<Any>> =
                    facilityBookingService.cancel(unitId, bookingId)
        }.asLiveData()
    }

    override fun getPrice(facilityId: String, from: String, to: String, guest: Int?): LiveData<Resource<Pricing>> {
        return object : NetworkResource<Pricing>() {
            override fun createCall(): LiveData<ApiResponse<Pricing>> = facilityBookingService.getFacilityPricing(
                    unitId, facilityId, from, to, guest ?: 0)
        }.asLiveData()
    }

    override fun getPaymentChannels(bookingId: String): LiveData<Resource<List<BookingPaymentChannel>>> {
        return object : NetworkResource<List<BookingPaymentChannel>>() {
            override fun createCall(): LiveData<ApiResponse<List<BookingPaymentChannel>>> =
                    facilityBookingService.getPaymentChannels(unitId, bookingId)
        }.asLiveData()
    }
}
