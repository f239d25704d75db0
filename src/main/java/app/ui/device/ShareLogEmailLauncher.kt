/*
 * Collects log file URIs and, for each one, opens the system chooser with a share intent carrying
 * the file as an attachment. The recipient comes from the device information in the UI state; if
 * that information or its email is null, no address is filled in.
 */
package app.ui.device

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

internal class ShareLogEmailLauncher(
    private val state: DeviceUiState,
    private val context: Context,
) : FlowCollector<Uri> {
    override suspend fun emit(value: Uri) {
        sendEmail(value)
    }

    suspend fun sendEmail(uri: Uri) {
        val emailIntent =
            Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
            }
        // The read grant lets the chosen app open the attached URI.
        val shareIntent =
            Intent(Intent.ACTION_SEND)
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .apply {
                    // The mailto: SENDTO selector limits the choices to email apps, while the
                    // outer SEND intent carries the attachment.
                    setSelector(emailIntent)
                    // Attempt to set the recipient.
                    state.information.value
                        ?.email
                        ?.let { putExtra(Intent.EXTRA_EMAIL, arrayOf(it)) }
                }
        val chooser = Intent.createChooser(shareIntent, null)
        context.startActivity(chooser)
    }
}
