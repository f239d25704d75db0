package ble.image

/** The steps of an image transfer to a display device. */
sealed class SendResult {
    data object Begin : SendResult()

    /** The device could not be connected. */
    data object ErrorInvalidState : SendResult()

    data class TransferProgress(val sent: Int, val total: Int) : SendResult()

    data object TransferSucceeded : SendResult()

    /** The transfer stopped: a failed write, a dropped link or no acknowledgement in time. */
    data object ErrorState : SendResult()
}
