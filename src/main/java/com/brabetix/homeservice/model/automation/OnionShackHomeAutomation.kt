/*
 * Holds an item identified by a required deviceId, with a mutable status starting at 0; action has
 * no default, so callers must always pass it.
 */
package com.brabetix.homeservice.model.automation

data class OnionShackHomeAutomation(override var title: String = "", override var icon: Int, override var type: Type,
                                    val deviceId: String,
                                    var status: Int = 0,
                                    override var action: Int) : HomeAutomation()
