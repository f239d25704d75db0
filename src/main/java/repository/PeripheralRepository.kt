package repository

import destinations.DevicesDestination

/** The devices of a batch and whether it updates them or only checks them. */
typealias PeripheralRepository = DevicesDestination

fun PeripheralRepository.addresses(): List<String> = addresses

/** True when the batch updates the devices, false when it only checks them. */
fun PeripheralRepository.isReady(): Boolean = isUpdate
