/*
 * Writes the current UART log to a text file in the app cache and returns a content URI for
 * sharing it, or null on an I/O failure. Each entry takes two lines: its timestamp, then its text.
 */
package app.uart

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import calrenia.R
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.time.LocalDateTime

internal class LogFileExporter(
    private val context: Context,
    private val uart: UartViewModel
) {

    /**
     * Does blocking file I/O, so UartViewModel calls it on Dispatchers.IO.
     */
    operator fun invoke(): Uri? {
        try {
            val dir = File(context.cacheDir, "uart").apply { mkdir() }
            val file = File(dir, "uart_${LocalDateTime.now()}.txt")
            file.bufferedWriter().use { writer ->
                uart.lines.value.forEach {
                    writer.append(it.time.toString()).append('\n')
                    writer.append(it.text).append('\n')
                }
            }
            return FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file)

        } catch (e: IOException) {
            Timber.e(e)
            return null
        }
    }
}
