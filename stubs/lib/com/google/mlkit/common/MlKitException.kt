// Stand-in for ML Kit (it needs Google Play services, which cannot run here): the failure of an
// ML Kit call, with its code.
package com.google.mlkit.common

class MlKitException(message: String, val errorCode: Int) : Exception(message) {
    companion object {
        /** Nothing that the call looked for was found. */
        const val NOT_FOUND = 5
    }
}
