/*
 * Moves files and firmware between the app and a Bluetooth device over the mcumgr protocol.
 * downloadFiles opens a BLE transport on its own handler thread and pulls each named file in turn
 * through downloadFile, which turns the library's StreamDownloadCallback into a suspending call
 * through DownloadCallback. uploadImage turns image bytes into an ImageSet, runs a
 * FirmwareUpgradeManager and exposes its progress as a Flow, with UploadStateListener translating
 * upgrade callbacks into FirmwareUpgradeState values. In both paths the handler thread is started
 * before the transport is built on its looper. When the work ends, the transport is disconnected
 * and released and the thread is quit.
 */
package mcumgr

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.tellenor.calrenia.files.PrivateFileProvider
import java.io.File
import java.io.OutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import io.runtime.mcumgr.ble.McuMgrBleTransport
import io.runtime.mcumgr.dfu.FirmwareUpgradeCallback
import io.runtime.mcumgr.dfu.FirmwareUpgradeController
import io.runtime.mcumgr.dfu.FirmwareUpgradeManager
import io.runtime.mcumgr.exception.McuMgrException
import io.runtime.mcumgr.image.ImageSet
import io.runtime.mcumgr.image.McuMgrImage
import io.runtime.mcumgr.managers.FsManager
import io.runtime.mcumgr.transfer.StreamDownloadCallback
import io.runtime.mcumgr.transfer.TransferController
import outcome.Outcome
import outcome.Success
import outcome.failure
import timber.log.Timber
import app.ui.device.FirmwareUpgradeState

object FileDownloader {

    /**
     * Passed to invokeOnCancellation so that cancelling the suspended caller also stops the
     * transfer the library is still running; the cause is ignored.
     */
    class CancelOnError(private val download: TransferController) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            download.cancel()
        }
    }

    /**
     * Suspends until DownloadCallback settles the continuation: it resumes with Success on
     * completion or with a failure carrying the McuMgrException on error, and it cancels if the
     * library reports the download canceled. The library writes to the stream, and this method
     * does not close it.
     */
    private suspend fun downloadFile(manager: FsManager, name: String, stream: OutputStream): Outcome<Unit, McuMgrException> =
        suspendCancellableCoroutine { continuation ->
            Timber.d("downloadFile(): $name")
            val download = manager.fileDownload(name, stream, DownloadCallback(continuation))
            // Registered once the transfer has started, so a coroutine cancelled while waiting
            // cancels this particular transfer.
            continuation.invokeOnCancellation(CancelOnError(download))
        }

    /**
     * Files are fetched one after another on a single connection, and the result list matches
     * names in order. A failed file does not stop the rest. An exception such as cancellation
     * leaves the loop early, and the finally block still tears the connection down.
     */
    suspend fun downloadFiles(
        context: Context,
        device: BluetoothDevice,
        names: List<String>,
    ): List<Outcome<Unit, McuMgrException>> = HandlerThread("McuMgrTransport").run {
            // The thread must be running before its looper is handed to the transport's Handler.
            start()
            McuMgrBleTransport(context, device, Handler(looper)).run {
                requestConnPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                val manager = FsManager(this)
                try {
                    names.map { name ->
                        val filename = name.substringAfterLast(File.separatorChar)
                        // The local file is looked up from the device address plus that short
                        // name.
                        PrivateFileProvider.getDeviceFile(context, device.address, filename)
                            .run {
                                // use closes the output stream whether the download succeeds,
                                // fails or is cancelled.
                                val result = this.outputStream().use { downloadFile(manager, name, it) }
                                // A failed download's file is deleted so no partial file is left
                                // behind; a cancelled one skips this step because the exception
                                // propagates first.
                                if (result.isFailure()) {
                                    delete()
                                }

                                result
                            }
                    }
                } finally {
                    Timber.d("downloadFiles(): cleaning up")
                    // Cleanup order: close the BLE link, release the transport, then let the
                    // handler thread finish queued messages and stop.
                    disconnect()
                    release()
                    quitSafely()
                }
            }
        }

    /**
     * Resume handlers for values that arrive after the continuation was cancelled; there is
     * nothing to undo, so they do nothing.
     */
    object NoOpErrorHandler : (Throwable, Success, CoroutineContext) -> Unit {
        override fun invoke(cause: Throwable, value: Success, context: CoroutineContext) {
        }
    }

    object NoOpErrorHandlerWithResponse : (Throwable, Outcome<Unit, McuMgrException>, CoroutineContext) -> Unit {
        override fun invoke(cause: Throwable, value: Outcome<Unit, McuMgrException>, context: CoroutineContext) {
        }
    }

    /**
     * Each terminal callback either resumes the continuation with an Outcome or cancels it.
     */
    class DownloadCallback(private val cont: CancellableContinuation<Outcome<Unit, McuMgrException>>) : StreamDownloadCallback {
        override fun onDownloadCanceled() {
            // Cancelling makes downloadFile throw CancellationException instead of returning an
            // Outcome, which also ends the loop in downloadFiles.
            cont.cancel()
        }

        override fun onDownloadFailed(err: McuMgrException) {
            cont.resume(failure(err), NoOpErrorHandlerWithResponse)
        }

        /**
         * Download progress is not reported anywhere.
         */
        override fun onDownloadProgressChanged(current: Int, total: Int, timestamp: Long) {
        }

        override fun onDownloadCompleted() {
            cont.resume(Success, NoOpErrorHandler)
        }
    }

    /**
     * Maps FirmwareUpgradeManager callbacks onto the flow's producer; terminal callbacks close or
     * cancel the channel, which releases awaitClose in uploadImage and runs its cleanup.
     */
    class UploadStateListener(private val upload: ProducerScope<FirmwareUpgradeState>) : FirmwareUpgradeCallback<FirmwareUpgradeManager.State> {

        override fun onUpgradeStarted(controller: FirmwareUpgradeController) {
        }

        override fun onUpgradeCanceled(state: FirmwareUpgradeManager.State) {
            // Cancelling the producer scope ends the flow without a Complete value.
            upload.cancel(CancellationException("Upgrade cancelled"))
        }

        override fun onUpgradeCompleted() {
            // Complete is sent before the close so the collector receives it as the last value.
            upload.trySendBlocking(FirmwareUpgradeState.Complete.INSTANCE)
            upload.channel.close()
        }

        override fun onStateChanged(
            oldState: FirmwareUpgradeManager.State,
            newState: FirmwareUpgradeManager.State
        ) {
            when (newState) {
                // Entering UPLOAD reports a transfer with no percentage yet;
                // onUploadProgressChanged supplies numbers afterwards.
                FirmwareUpgradeManager.State.UPLOAD -> upload.trySendBlocking(FirmwareUpgradeState.Transferring(null))
                // Test, confirm and reset all show as Confirming; any other state sends nothing.
                FirmwareUpgradeManager.State.TEST, FirmwareUpgradeManager.State.CONFIRM, FirmwareUpgradeManager.State.RESET -> upload.trySendBlocking(
                    FirmwareUpgradeState.Confirming.INSTANCE
                )

                else -> {}
            }
        }

        override fun onUpgradeFailed(
            state: FirmwareUpgradeManager.State,
            exception: McuMgrException
        ) {
            Timber.e(exception)
            // The library exception is kept as the cause of the cancellation.
            upload.cancel(CancellationException("Upgrade failed", exception))
        }

        override fun onUploadProgressChanged(
            progress: Int,
            total: Int,
            timestamp: Long
        ) {

            // Percentage sent, rounded and clamped to 0..100; e.g. 512 of 2048 gives 25.0, sent as
            // 25.
            upload.trySendBlocking(
                FirmwareUpgradeState.Transferring(
                    ((progress.toDouble() / total) * 100).roundToInt().coerceIn(0, 100)
                )
            )
        }
    }

    /**
     * Each collection starts its own thread, transport and upgrade. It emits Validating first,
     * then Transferring and Confirming states, and ends after Complete or by cancellation on
     * failure.
     */
    fun uploadImage(
        context: Context,
        device: BluetoothDevice,
        bytes: ByteArray
    ): Flow<FirmwareUpgradeState> = callbackFlow {
        trySendBlocking(FirmwareUpgradeState.Validating.INSTANCE)
        // Bytes whose hash can be read are taken as a raw image; otherwise they are parsed as an
        // ImagePackage. If both fail, the flow is cancelled before any Bluetooth work starts.
        val images = (try {
            try {
                // Called as a check: an exception here sends the bytes down the ImagePackage path.
                McuMgrImage.getHash(bytes)
                ImageSet().add(bytes)
            } catch (exception: Exception) {
                ImagePackage(bytes).toImageSet()
            }
        } catch (exception: Throwable) {
            cancel(CancellationException("ImageSet creation failed"))
            return@callbackFlow
        })!!
        val thread = HandlerThread("McuMgrTransport")
        thread.start()
        val looper = thread.looper
        val transport = McuMgrBleTransport(context, device, Handler(looper))
        transport.requestConnPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
        val settings = FirmwareUpgradeManager.Settings.Builder()
            .setEstimatedSwapTime(50)
            .setWindowCapacity(4)
            .setMemoryAlignment(4)
            .build()
        // The listener sends into this flow's channel.
        val listener = UploadStateListener(this)

        val uploader = FirmwareUpgradeManager(transport, listener)
        uploader.start(images, settings)
        // Runs once the channel closes or the collector stops; the callback is detached first so
        // later library events no longer reach this flow.
        awaitClose {
            uploader.setFirmwareUpgradeCallback(null)
            transport.disconnect()
            transport.release()
            thread.quitSafely()
        }
    }
}
