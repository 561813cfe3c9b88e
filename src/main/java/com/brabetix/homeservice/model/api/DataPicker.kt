/*
 * Pairs a picker result string with its index, which defaults to zero.
 */
package com.brabetix.homeservice.model.api

data class DataPicker(var pickerResult: String,
                      var index: Int = 0)
