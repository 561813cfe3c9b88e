/*
 * Integer theme identifiers numbered 0 to 2, declared as interface constants.
 */
package com.fenriria.energysdk.common;

public interface MEAEnergyTheme {
    int MEA = 0;
    int LIGHT = 1;
    int DARK = 2;
}
