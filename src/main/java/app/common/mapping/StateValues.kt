package app.common.mapping

import arrow.core.Either
import arrow.core.Some
import data.DeviceData

/** A sensor reader's result (Either of an error or the reading) as the screen's [DeviceData]. */
@Suppress("UNCHECKED_CAST")
fun <T> toStateValue(result: Any): DeviceData<T> = when (val read = result as Either<Throwable, T>) {
    is Either.Right -> DeviceData(true, Either.Right(Some(read.value)))
    is Either.Left -> DeviceData(false, read)
}
