/*
 * A stand-in NFC tag (not a real one): an NDEF tag that holds text records. The run presents it
 * to the app's reader as a phone would when the tag comes near; what the app writes stays on it.
 */
package stubs.nfc

import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import java.lang.reflect.Proxy

class StandInTag(vararg texts: String) {
    /** The message on the tag: its text records, or what was written last. */
    @Volatile var message: NdefMessage? =
        if (texts.isEmpty()) null else NdefMessage(texts.map { NdefRecord.createTextRecord("en", it) }.toTypedArray())

    /** The texts of the message's records. */
    val texts: List<String>
        get() = message?.records.orEmpty().map { record ->
            val payload = record.payload
            val languageLength = payload[0].toInt() and 63
            String(payload, languageLength + 1, payload.size - languageLength - 1, Charsets.UTF_8)
        }

    private val service = Proxy.newProxyInstance(INfcTag::class.java.classLoader, arrayOf(INfcTag::class.java)) { _, method, args ->
        when (method.name) {
            "connect", "reconnect", "setTimeout", "getTimeout", "ndefMakeReadOnly", "formatNdef" -> 0
            "isNdef", "isPresent", "ndefIsWritable", "isTagUpToDate" -> true
            "ndefRead" -> message
            "ndefWrite" -> { message = args[1] as NdefMessage; 0 }
            "getTechList" -> intArrayOf(NDEF)
            "getMaxTransceiveLength" -> 253
            else -> null
        }
    } as INfcTag

    /** The tag as the phone sees it when it comes near: its NDEF extras hold the message read then. */
    fun discovered(): Tag {
        val extras = Bundle().apply {
            putParcelable(Ndef.EXTRA_NDEF_MSG, message)
            putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 888)
            putInt(Ndef.EXTRA_NDEF_CARDSTATE, READ_WRITE)
            putInt(Ndef.EXTRA_NDEF_TYPE, TYPE_2)
        }
        // Robolectric's BasicTagTechnology shadow takes connect() without telling the tag, so the
        // tag comes with NDEF selected, as connect() leaves it on a phone.
        return Tag(byteArrayOf(4, 0x1E, 0x5A, 0x7E, 1, 2, 3), intArrayOf(NDEF), arrayOf(extras), 1, 1L, service)
            .apply { setConnectedTechnology(NDEF) }
    }

    private companion object {
        /** TagTechnology.NDEF, Ndef.NDEF_MODE_READ_WRITE and Ndef.TYPE_2 (hidden constants). */
        const val NDEF = 6
        const val READ_WRITE = 2
        const val TYPE_2 = 2
    }
}
