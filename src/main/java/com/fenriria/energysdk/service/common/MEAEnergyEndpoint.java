/*
 * Holds a mutable relative path that matches the billing GET route.
 */
package com.fenriria.energysdk.service.common;

public class MEAEnergyEndpoint {

    public static String API_BILLING = "billing/enquiry";
}
