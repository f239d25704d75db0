/*
 * Reads every remaining byte of the given stream into one array.
 */
package app.ui.device

import java.io.InputStream

class DecodeInputState() {
    suspend fun readInput(input: InputStream): ByteArray = input.readBytes()
}
