package ble.image

/** The steps of an image transfer to a display device. */
sealed class Progress {
    data object Begin : Progress()

    /** The device could not be connected. */
    data object ErrorInvalidState : Progress()

    data class TransferProgress(val sent: Int, val total: Int) : Progress()

    data object TransferSucceeded : Progress()

    /** The transfer stopped: a failed write, a dropped link or no acknowledgement in time. */
    data object ErrorState : Progress()
}
