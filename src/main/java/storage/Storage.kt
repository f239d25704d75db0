package storage

import com.juul.kable.Peripheral

/** A document that the user picked: its content URI and display name. */
typealias DocumentRef = androidx.documentfile.provider.DocumentFile

/** Disconnects the peripheral and ends its work, once its screen is gone. */
fun releasePeripheral(peripheral: Peripheral) = peripheral.close()
