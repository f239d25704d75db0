package app.ble.dfu

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.ui.device.FirmwareUpgradeState
import com.tellenor.calrenia.ble.nrf5.Nrf5DfuService
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceController
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

/**
 * A class for managing a single firmware upgrade procedure for a single device.
 */
object FirmwareUpgrader {

    /**
     * Open up a Kotlin flow for tracking the state of an active firmware upgrade procedure
     *
     * @param context   The context whose cache directory holds the firmware file
     * @param device    The device which is being upgraded
     * @param firmware  The firmware package itself rendered as a byte array
     */
    fun startUpgrade(
        context: Context,
        device: BluetoothDevice,
        firmware: ByteArray
    ): Flow<FirmwareUpgradeState> = callbackFlow<FirmwareUpgradeState> {
        // The fixed name means each call truncates and rewrites the same cache file, so only one
        // upgrade can be prepared at a time.
        val upgradeFile = File(context.cacheDir, "firmware.zip")
        try {
            ByteArrayInputStream(firmware).source().use { src ->
                FileOutputStream(upgradeFile).sink().buffer().use { dst ->
                    dst.writeAll(src)
                }
            }
        } catch (error: Throwable) {
            Timber.e(error)
            // Cancelling the producer ends the flow. Returning here never reaches awaitClose, and
            // no listener has been registered yet that would need removing.
            cancel(CancellationException("Firmware file preparation failed"))
            return@callbackFlow
        }
        val progressListener = ProgressListener(this)
        // The listener is registered before the service starts so that its earliest events are not
        // lost.
        DfuServiceListenerHelper.registerProgressListener(context, progressListener)
        val starter = DfuServiceInitiator(device.address)
            .setPrepareDataObjectDelay(300L)
            .setZip(upgradeFile.absolutePath)
            .setDisableNotification(true)
            .setForeground(false)
            .start(context, Nrf5DfuService::class.java)
        // This keeps the producer alive until the listener closes or cancels it, or the collector
        // stops. In each case the upgrade is aborted and the listener removed, even after a
        // completed upgrade.
        awaitClose {
            abortUpgrade(starter, context, progressListener)
        }
    }

    /**
     * When cancelling, halt the upgrade procedure and unregister
     * the relevant event listeners.
     *
     * @param starter           The [DfuServiceController] used for starting the procedure
     * @param context           The context the listener was registered with
     * @param progressListener  The listener which receives updates during the upgrade procedure
     */
    private fun abortUpgrade(
        starter: DfuServiceController,
        context: Context,
        progressListener: ProgressListener
    ) {
        starter.abort()
        DfuServiceListenerHelper.unregisterProgressListener(context, progressListener)
    }

    /**
     * A class for translating DFU service status events to send to the
     * associated status receiver
     */
    class ProgressListener(private val producer: ProducerScope<FirmwareUpgradeState>) : DfuProgressListener {
        override fun onDeviceConnected(deviceAddress: String) {
            // trySendBlocking waits for buffer space instead of dropping a state. This blocks the
            // calling DFU callback thread while the collector is slow.
            producer.trySendBlocking(FirmwareUpgradeState.Validating.INSTANCE)
        }

        override fun onDeviceConnecting(deviceAddress: String) {
            producer.trySendBlocking(FirmwareUpgradeState.Validating.INSTANCE)
        }

        override fun onDeviceDisconnected(deviceAddress: String) {
            producer.trySendBlocking(FirmwareUpgradeState.None.INSTANCE)
        }

        override fun onDeviceDisconnecting(deviceAddress: String?) {}

        override fun onDfuAborted(deviceAddress: String) {
            // Abort and error end the flow by cancellation instead of emitting a failure state.
            producer.cancel(CancellationException("Upgrade aborted"))
        }

        override fun onDfuCompleted(deviceAddress: String) {
            producer.trySendBlocking(FirmwareUpgradeState.Complete.INSTANCE)
            // Closing after Complete lets collection finish normally and runs the awaitClose
            // cleanup.
            producer.channel.close()
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            producer.trySendBlocking(FirmwareUpgradeState.Validating.INSTANCE)
        }

        override fun onDfuProcessStarting(deviceAddress: String) {
            producer.trySendBlocking(FirmwareUpgradeState.Validating.INSTANCE)
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            producer.trySendBlocking(FirmwareUpgradeState.Validating.INSTANCE)
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
            Timber.e("oError($error, $errorType, $message)")
            producer.cancel(CancellationException("Upgrade failed"))
        }

        override fun onFirmwareValidating(deviceAddress: String) {
            producer.trySendBlocking(FirmwareUpgradeState.Validating.INSTANCE)
        }

        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            // The percentage is passed on unchanged. Speed and part counts are ignored.
            producer.trySendBlocking(FirmwareUpgradeState.Transferring(percent))
        }
    }
}
