/*
 * Declares the abstract base that every automation item extends: subclasses supply mutable title,
 * icon, action and a type chosen from the nested enum.
 */
package com.brabetix.homeservice.model.automation

abstract class HomeAutomation {
    abstract var title: String
    abstract var icon: Int
    abstract var type: Type
    abstract var action: Int

    enum class Type {
        TITLE, AC, TOGGLE, SWITCH, CURTAIN, SELECTOR, SEEK_BAR, MUSIC_PLAYER, REMOTE_CONTROL,
        GROUP_TOGGLE
    }
}
