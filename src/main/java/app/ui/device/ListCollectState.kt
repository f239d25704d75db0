/*
 * Hands back the given list itself, with no copying or filtering.
 */
package app.ui.device

class ListCollectState() {
    suspend fun collectList(list: List<Any?>, dataReceived: Int): List<Any?> {
        return list
    }
}
