package app.ui.device

import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import api.ApiFirmware
import calrenia.R

private fun handlePickedUri(
    context: android.content.Context,
    onResult: (FirmwareInfo) -> Unit,
    uri: android.net.Uri?
) {
    // A null uri returns silently; only a failed lookup below shows the toast.
    if (uri == null) return
    val ref = y1.a_2.a(context, uri)
    if (ref != null) {
        onResult(FirmwareInfo.Picked(ref))
    } else {
        Toast.makeText(context, context.getString(R.string.file_open_failed), Toast.LENGTH_LONG).show()
    }
}

private fun selectRemoteFirmware(onResult: (FirmwareInfo) -> Unit, firmware: ApiFirmware) {
    onResult(FirmwareInfo.Remote(firmware))
}

// Archive services take a zip package, all others a raw binary image.
private fun pickMimeType(uiState: UiState, launcher: ActivityResultLauncher<Array<String>>) {
    val services = uiState.services
    // With no services known, the raw binary type is requested.
    val mimeType = if (services != null && services.isArchive) {
        "application/zip"
    } else {
        "application/octet-stream"
    }
    launcher.launch(arrayOf(mimeType))
}

private fun finishPicker(uiState: UiState, action: () -> Unit, callback: (FirmwareInfo) -> Unit) {
    // A completed upgrade takes precedence and runs action even if firmware is selected; with
    // neither, nothing is called.
    if (uiState.firmwareUpgradeState is FirmwareUpgradeState.Complete) {
        action()
    } else if (uiState.selectedFirmware != null) {
        callback(uiState.selectedFirmware)
    }
}
