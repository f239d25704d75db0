package app.cydavan

/** Kotlin's copy of [UiFirmwareCheck] with named arguments: a field that is not given keeps its value. */
fun UiFirmwareCheck.copy(iconUrl: String? = image, state: FirmwareCheckState = this.state) =
    copy(id, name, iconUrl, state)
