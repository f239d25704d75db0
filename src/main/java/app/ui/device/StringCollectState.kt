/*
 * Hands back the given string itself, unchanged.
 */
package app.ui.device

class StringCollectState() {
    suspend fun collectString(string: String, dataReceived: Int): String {
        return string
    }
}
