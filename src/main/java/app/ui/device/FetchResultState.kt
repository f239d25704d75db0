/*
 * Accepts a v0_2 value only when it is the c_2 subtype.
 */
package app.ui.device

import r4.v0_2

class FetchResultState() {
    suspend fun isSuccess(it: v0_2): Boolean = it is v0_2.c_2
}
