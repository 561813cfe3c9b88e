/*
 * Common contract for the menu models: an id, a title and a remote icon, plus a default localIcon
 * that picks a bundled drawable by comparing id against Feature constants. Implementors that don't
 * override localIcon all get the mapping below.
 */
package com.brabetix.homeservice.model.menu

import com.brabetix.homeservice.R

interface Menu {
  val id: String?
  val title: String?
  val icon: String?


  val localIcon: Int
      get() {
    // The first matching branch wins, and a null or unknown id falls through to placeholder_menu;
    // several ids share a drawable, for example SALE and SALE_RENTOUT both give ic_sale_rentout,
    // and APPOINTMENT and FACILITY_BOOKING both give ic_facility_booking.
    return when {
      id == Feature.SALE_RENTOUT || id == Feature.SALE -> R.drawable.ic_sale_rentout
      id == Feature.DOWNPAYMENT -> R.drawable.ic_bill
      id == Feature.HOME_CARE -> R.drawable.ic_home_care
      id == Feature.MAIL_BOX -> R.drawable.ic_mail_box
      id == Feature.HOME_WALLET -> R.drawable.ic_my_account
      id == Feature.CONTACT_US -> R.drawable.ic_contact
      id == Feature.FACILITY_BOOKING -> R.drawable.ic_facility_booking
      id == Feature.PHONE_DIRECTORY -> R.drawable.ic_phone
      id == Feature.PROJECT_PROGRESS -> R.drawable.ic_project_progress
      id == Feature.CHAT -> R.drawable.ic_contact_us
      id == Feature.TRANSFER -> R.drawable.ic_home_wallet
      id == Feature.INSPECTION -> R.drawable.ic_inspection
      id == Feature.APPOINTMENT -> R.drawable.ic_facility_booking
      id == Feature.SUGGESTION -> R.drawable.ic_mail
      id == Feature.PROFILE -> R.drawable.ic_profile
      id == Feature.LOUNGE -> R.drawable.ic_social_lounge
      id == Feature.LANGUAGE -> R.drawable.ic_language
      id == Feature.SIGN_OUT -> R.drawable.ic_logout
      id == Feature.NOTIFICATION_SETTINGS || id == Feature.NOTIFICATION_SETTINGS_ALL -> R.drawable.ic_bell
      id == Feature.CONNECT_GOOGLE_ASSISTANT -> R.drawable.ic_google_assist
      id == Feature.TERM_OF_SERVICE -> R.drawable.ic_term_condition
      id == Feature.PARTNER_ORBIVO -> R.drawable.ic_orvibo
      else -> R.drawable.placeholder_menu
    }
  }
}
