package velmerix

import android.bluetooth.BluetoothDevice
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
import S4.j_2
import W4.g_2
import W4.h_2
import a5.c_2
import k5.f_2
import k5.k_2
import outcome.Outcome
import outcome.Success
import outcome.failure
import timber.log.Timber
import app.ui.device.FirmwareUpgradeState

object FileDownloader {

    /**
     * The cause is ignored, so any cancellation of the waiting coroutine cancels the download.
     */
    class CancelOnError(private val download: k_2) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            download.cancel()
        }
    }

    /**
     * Suspends until the callback resumes it; cancelling the caller cancels the transfer through
     * CancelOnError.
     */
    private suspend fun downloadFile(manager: d5.c_2, name: String, stream: OutputStream): Outcome<Unit, c_2> =
        suspendCancellableCoroutine { continuation ->
            Timber.d("downloadFile(): $name")
            val download = manager.E(name, stream, DownloadCallback(continuation))
            continuation.invokeOnCancellation(CancelOnError(download))
        }

    suspend fun downloadFiles(
        context: Context,
        device: BluetoothDevice,
        names: List<String>,
    ): List<Outcome<Unit, c_2>> = HandlerThread("VelmeRixTransport").run {
            start()
            j_2(context, device, Handler(looper)).run {
                Y(1)
                val manager = d5.c_2(this)
                try {
                    names.map { name ->
                        val filename = name.substringAfterLast(File.separatorChar)
                        PrivateFileProvider.getDeviceFile(context, device.address, filename)
                            .run {
                                // Names are downloaded one after another; on failure the partly
                                // written local file is deleted but the failure stays in the
                                // returned list.
                                val result = this.outputStream().use { downloadFile(manager, name, it) }
                                if (result.isFailure()) {
                                    delete()
                                }

                                result
                            }
                    }
                } finally {
                    // Runs even if a download throws or is cancelled, so the handler thread is
                    // always quit.
                    Timber.d("downloadFiles(): cleaning up")
                    g()
                    X()
                    quitSafely()
                }
            }
        }

    /**
     * These handlers drop a result that arrives after the continuation was cancelled.
     */
    object NoOpErrorHandler : (Throwable, Success, CoroutineContext) -> Unit {
        override fun invoke(cause: Throwable, value: Success, context: CoroutineContext) {
        }
    }

    object NoOpErrorHandlerWithResponse : (Throwable, Outcome<Unit, c_2>, CoroutineContext) -> Unit {
        override fun invoke(cause: Throwable, value: Outcome<Unit, c_2>, context: CoroutineContext) {
        }
    }

    class DownloadCallback(private val cont: CancellableContinuation<Outcome<Unit, c_2>>) : f_2 {
        override fun a() {
            // Cancelling makes downloadFile throw CancellationException instead of returning an
            // Outcome.
            cont.cancel()
        }

        override fun b(err: c_2) {
            cont.resume(failure(err), NoOpErrorHandlerWithResponse)
        }

        override fun c(current: Int, total: Int, timestamp: Long) {
        }

        override fun d() {
            cont.resume(Success, NoOpErrorHandler)
        }
    }

    class UploadStateListener(private val upload: ProducerScope<FirmwareUpgradeState>) : g_2<X4.a_2.c_2> {

        override fun d(controller: h_2) {
        }

        override fun f(state: X4.a_2.c_2) {
            upload.cancel(CancellationException("Upgrade cancelled"))
        }

        override fun e() {
            // Complete is sent before closing so collectors see it as the final state.
            upload.trySendBlocking(FirmwareUpgradeState.Complete.INSTANCE)
            upload.channel.close()
        }

        override fun b(
            oldState: X4.a_2.c_2,
            newState: X4.a_2.c_2
        ) {
            when (newState) {
                X4.a_2.c_2.UPLOAD -> upload.trySendBlocking(FirmwareUpgradeState.Transferring(null))
                X4.a_2.c_2.TEST, X4.a_2.c_2.CONFIRM, X4.a_2.c_2.RESET -> upload.trySendBlocking(
                    FirmwareUpgradeState.Confirming.INSTANCE
                )

                else -> {}
            }
        }

        override fun c(
            state: X4.a_2.c_2,
            exception: c_2
        ) {
            Timber.e(exception)
            upload.cancel(CancellationException("Upgrade failed", exception))
        }

        override fun a(
            progress: Int,
            total: Int,
            timestamp: Long
        ) {

            // Rounded and clamped to 0..100; for example 1536 of 2048 gives 75.
            upload.trySendBlocking(
                FirmwareUpgradeState.Transferring(
                    ((progress.toDouble() / total) * 100).roundToInt().coerceIn(0, 100)
                )
            )
        }
    }

    fun uploadImage(
        context: Context,
        device: BluetoothDevice,
        bytes: ByteArray
    ): Flow<FirmwareUpgradeState> = callbackFlow {
        trySendBlocking(FirmwareUpgradeState.Validating.INSTANCE)
        // Both calls must succeed; otherwise the bytes are read as an ImagePackage.
        val images = (try {
            try {
                b5.b_2.b(bytes)
                Y4.a_2().b(bytes)
            } catch (exception: Exception) {
                ImagePackage(bytes).toImageSet()
            }
        } catch (exception: Throwable) {
            // No transport or thread exists yet, so nothing needs releasing here.
            cancel(CancellationException("ImageSet creation failed"))
            return@callbackFlow
        })!!
        // Transport callbacks run on this thread's looper; it is quit in awaitClose.
        val thread = HandlerThread("VelmeRixTransport")
        thread.start()
        val looper = thread.looper
        val transport = j_2(context, device, Handler(looper))
        transport.Y(1)
        val settings = X4.a_2.b_2.a_3()
            .d(50)
            .f(4)
            .e(4)
            .c()
        val listener = UploadStateListener(this)

        val uploader = X4.a_2(transport, listener)
        uploader.b(images, settings)
        // Runs when the collector stops or the listener closes or cancels the flow; the upload is
        // stopped before the transport and thread are released.
        awaitClose {
            uploader.a(null)
            transport.g()
            transport.X()
            thread.quitSafely()
        }
    }
}
