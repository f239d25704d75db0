package data

import arrow.core.Either
import arrow.core.None
import arrow.core.Option

/**
 * One sensor reading of the device screen: nothing yet, the reading, or why it failed. Only a
 * reading is [visible]; a device without the sensor reports it as missing and shows nothing.
 */
data class DeviceData<out T>(val visible: Boolean = false, val value: Either<Throwable, Option<T>> = Either.Right(None))
