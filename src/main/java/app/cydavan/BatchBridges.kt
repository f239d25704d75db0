package app.cydavan

import api.ApiFirmware

/** Kotlin's copy of [UiFirmwareCheck] with named arguments: a field that is not given keeps its value. */
fun UiFirmwareCheck.copy(iconUrl: String? = image, state: FirmwareCheckState = this.state) =
    copy(id, name, iconUrl, state)

internal val ApiFirmware.version: String get() = getVersion()
internal val ApiFirmware.downloadLink: String get() = getDownloadLink()
internal val ApiFirmware.isStatusOk: Boolean get() = isStatusOk()
