package ble.service

import com.juul.kable.DiscoveredService

/** A service that the device offers, as Kable discovered it. */
typealias ServiceGroup = DiscoveredService

val DiscoveredService.uuid get() = serviceUuid
