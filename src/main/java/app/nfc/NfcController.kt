package app.nfc

import android.app.Activity
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/** Whether the phone has NFC and whether it is switched on. */
enum class NfcStatus { UNINITIALIZED, UNAVAILABLE, DISABLED, ENABLED }

/**
 * The activity's NFC reader: while the activity is resumed it keeps the adapter in reader mode and
 * hands each tag it discovers to whoever waits in [readTag]. The activity adds it as an observer.
 */
class NfcController(private val activity: Activity) : DefaultLifecycleObserver {
    private val _status = MutableStateFlow(NfcStatus.UNINITIALIZED)
    val status: StateFlow<NfcStatus> = _status.asStateFlow()

    private val tags = MutableSharedFlow<Tag>(extraBufferCapacity = 1)

    /** Waits for the next tag that comes near while the activity is resumed. */
    suspend fun readTag(): Tag? = tags.first()

    override fun onResume(owner: LifecycleOwner) {
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        _status.value = when {
            adapter == null -> NfcStatus.UNAVAILABLE
            !adapter.isEnabled -> NfcStatus.DISABLED
            else -> NfcStatus.ENABLED
        }
        if (_status.value == NfcStatus.ENABLED) {
            val flags = NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_NFC_F or
                NfcAdapter.FLAG_READER_NFC_V or NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS
            adapter!!.enableReaderMode(activity, { tag -> tags.tryEmit(tag) }, flags, null)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (_status.value == NfcStatus.ENABLED) NfcAdapter.getDefaultAdapter(activity)?.disableReaderMode(activity)
    }
}
