/*
 * Orders UART log entries by timestamp, earliest first.
 */
package app.uart

import app.ui.device.UiUartLogEntry

class EntryTimeComparator : Comparator<UiUartLogEntry> {

    override fun compare(a: UiUartLogEntry, b: UiUartLogEntry) = compareValues(a.time, b.time)
}
