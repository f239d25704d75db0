package app.cydavan

/** Where one device of the batch stands: its check, and in update mode its upgrade. */
sealed class FirmwareCheckState {
    data object Waiting : FirmwareCheckState()

    data object InProgress : FirmwareCheckState()

    /** The device runs [version], and no newer firmware is offered. */
    data class Completed(val version: String) : FirmwareCheckState()

    /** A check found [toVersion] newer than the installed [fromVersion]. */
    data class Transitioning(val fromVersion: String, val toVersion: String) : FirmwareCheckState()

    /** The new firmware is downloaded or sent; [progress] is the upload's percent once known. */
    data class Downloading(val fromVersion: String, val toVersion: String, val progress: Int?) : FirmwareCheckState()

    /** The device checks the new firmware before it resets. */
    data class Checking(val fromVersion: String, val toVersion: String) : FirmwareCheckState()

    /** The device was upgraded from [fromVersion] to [toVersion]. */
    data class Upgrading(val fromVersion: String, val toVersion: String) : FirmwareCheckState()

    data class Failed(val error: FirmwareCheckError) : FirmwareCheckState()
}
