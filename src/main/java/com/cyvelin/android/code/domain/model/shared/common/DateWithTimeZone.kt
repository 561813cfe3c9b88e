/*
 * A Date subclass that adds no members, so each instance holds the moment of its creation.
 */
package com.cyvelin.android.code.domain.model.shared.common

import java.util.Date

class DateWithTimeZone : Date()
