/*
 * Writes the text as one English-language NDEF text record to the given tag, connecting first
 * because writeNdefMessage needs an open connection.
 */
package app.ui.device

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.tech.Ndef
import timber.log.Timber

class WriteNfcState(val text: String, val ndef: Ndef) {
    suspend operator fun invoke() {
        // Create NDEF message
        val record = NdefRecord.createTextRecord("en", text)
        val message = NdefMessage(record)

        // Write to NFC tag
        Timber.d("Before connect. $message")
        ndef.connect()
        ndef.writeNdefMessage(message)

    }
}
