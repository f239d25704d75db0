package app.ui.device

import android.content.Context
import android.net.Uri
import android.nfc.Tag
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import api.ApiUartCommand
import api.FileEntry
import calrenia.R

// Handles the document picker result; shows a toast when the picked uri cannot be opened.
private fun onDocumentPicked(context: Context, onFilePicked: (y1.a_2) -> Unit, uri: Uri?) {
    // A null uri returns silently, so the toast appears only when a picked file fails to open.
    if (uri == null) {
        return
    }
    val file = y1.a_2.a(context, uri)
    if (file == null) {
        Toast.makeText(context, context.getString(R.string.file_open_failed), Toast.LENGTH_LONG).show()
        return
    }
    onFilePicked(file)
}

// NFC tag callback; scanned tags are ignored here.
private fun ignoreTag(tag: Tag) {
}

// Fills the device's MAC address into the lookup url template.
private fun openDeviceLookup(viewModel: DeviceViewModel, onOpenUrl: (String) -> Unit) {
    // Every "{mac}" in the template is replaced with the device's MAC address; a template without
    // the placeholder is passed on unchanged.
    onOpenUrl(viewModel.deviceInfo.value.endpoints.lookupUrl.replace("{mac}", viewModel.macAddress))
}

private fun launchFilePicker(launcher: c.g_2<Array<String>>) {
    // The picker offers only raw binary files and images of any type.
    launcher.a(arrayOf("application/octet-stream", "image/*"))
}

private fun forwardFileEntry(onSelect: (FileEntry) -> Unit, entry: FileEntry) {
    onSelect(entry)
}

private fun passDeviceSummary(handler: androidx.compose.ui.platform.D1_2, viewModel: DeviceViewModel) {
    handler.a(viewModel.deviceInfo.value.summary)
}
