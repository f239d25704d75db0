package app.ble.sensors

import arrow.core.Either
import java.math.BigDecimal

/** The battery level in percent, or why it could not be read. */
data class BatteryLevelReading(val level: Either<Throwable, Int>)

/** The weight in kilograms, or why it could not be read. */
data class WeightReading(val weight: Either<Throwable, BigDecimal>)

/** One entry per temperature characteristic: a NamedValue, or why it could not be read. */
data class ReadingList(val readings: List<Any>) {
    @Suppress("UNCHECKED_CAST")
    val temperatures: List<Either<Throwable, NamedValue>> get() = readings as List<Either<Throwable, NamedValue>>
}

/** A temperature in degrees Celsius with the name its characteristic gives it. */
data class NamedValue(val name: String, val value: BigDecimal)
