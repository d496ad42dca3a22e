package com.tools.app.common

/**
 * Flow-bus key posted by [Data.loadConfig] once the package config is loaded. The VIP pages
 * re-read AppSettings.vipAutoCheck when it arrives. Keys are the class's simple name, so the
 * other names the pages use must be this one object.
 */
object PkgConfigLoadedEvent

typealias FlowKey = PkgConfigLoadedEvent
typealias VipStateBus = PkgConfigLoadedEvent
typealias FlowEvents = PkgConfigLoadedEvent

/**
 * Flow-bus key posted when the free tries are used up. `postEvent(WelcomeEvent.event)` and
 * `postEvent(WelcomeEvent)` post the same key.
 */
object WelcomeEvent {
    val event: Any get() = this
}
