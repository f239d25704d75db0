/*
 * Defines the states the device transfer screen can hold: idle, connecting, transferring with
 * counts, error and success, plus selection states that hold an image or named bytes, or mark a
 * selection as unsupported or as an I/O error. Each subtype overrides equals, hashCode and
 * toString by hand, so values compare by content, the way data classes would.
 */
package app.ui.device

import androidx.compose.ui.graphics.ImageBitmap

sealed class UiDeviceTransferState {
    /**
     * Each singleton state equals any instance of its own type, returns a fixed hash code and
     * prints its name.
     */
    object None : UiDeviceTransferState() {
        override fun equals(other: Any?): Boolean = this === other || other is None

        override fun hashCode(): Int = 1463439470

        override fun toString(): String = "None"
    }

    object Connecting : UiDeviceTransferState() {
        override fun equals(other: Any?): Boolean = this === other || other is Connecting

        override fun hashCode(): Int = 1075765102

        override fun toString(): String = "Connecting"
    }

    /**
     * Holds the sent count and the total exactly as given; nothing here checks their range or
     * order.
     */
    class Transferring(
        val progress: Int,
        val total: Int,
    ) : UiDeviceTransferState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Transferring) return false
            if (progress != other.progress) return false
            if (total != other.total) return false
            return true
        }

        /**
         * Combines both fields with the 31 multiplier. Int.hashCode returns the value itself, so
         * progress 3 and total 10 give 31 * 3 + 10 = 103.
         */
        override fun hashCode(): Int {
            var result = progress.hashCode()
            result = 31 * result + total.hashCode()
            return result
        }

        override fun toString(): String = "Transferring(progress=$progress, total=$total)"
    }

    object Error : UiDeviceTransferState() {
        override fun equals(other: Any?): Boolean = this === other || other is Error

        override fun hashCode(): Int = -1886234734

        override fun toString(): String = "Error"
    }

    object Success : UiDeviceTransferState() {
        override fun equals(other: Any?): Boolean = this === other || other is Success

        override fun hashCode(): Int = -583562483

        override fun toString(): String = "Success"
    }

    /**
     * Equality defers to ImageBitmap's own equals, so two selections match only as far as that
     * type allows.
     */
    class SelectionImage(
        val bitmap: ImageBitmap,
    ) : UiDeviceTransferState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectionImage) return false
            if (bitmap != other.bitmap) return false
            return true
        }

        override fun hashCode(): Int = bitmap.hashCode()

        override fun toString(): String = "SelectionImage(bitmap=$bitmap)"
    }

    class SelectionBinary(
        val name: String,
        val bytes: ByteArray,
    ) : UiDeviceTransferState() {
        /**
         * Compares bytes by content rather than by array reference, so two separately read arrays
         * with the same bytes and the same name are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectionBinary) return false
            if (name != other.name) return false
            if (!bytes.contentEquals(other.bytes)) return false
            return true
        }

        /**
         * Uses contentHashCode so the hash stays consistent with the content-based equals above.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + bytes.contentHashCode()
            return result
        }

        /**
         * contentToString prints every byte, so this text grows with the size of the selected
         * data.
         */
        override fun toString(): String = "SelectionBinary(name=$name, bytes=${bytes.contentToString()})"
    }

    object SelectionUnsupported : UiDeviceTransferState() {
        override fun equals(other: Any?): Boolean = this === other || other is SelectionUnsupported

        override fun hashCode(): Int = 204906047

        override fun toString(): String = "SelectionUnsupported"
    }

    object SelectionIoError : UiDeviceTransferState() {
        override fun equals(other: Any?): Boolean = this === other || other is SelectionIoError

        override fun hashCode(): Int = 1192111500

        override fun toString(): String = "SelectionIoError"
    }
}
