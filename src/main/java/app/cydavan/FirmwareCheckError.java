/*
 * Failure reasons for a firmware check, each a final nested class that holds one non-null payload
 * set in its constructor. Each subtype's equals checks the exact subtype and then compares the
 * payload, hashCode returns the payload's hash, and toString prints the subtype name and payload.
 * Most payloads are Throwable causes; UpgradeUnsupported holds a cause string and
 * VersionParseError a version string. Throwable itself compares by identity, so two
 * Throwable-carrying errors are equal only when their causes compare equal, which by default means
 * the same instance.
 */
package app.cydavan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class FirmwareCheckError {
    /**
     * The marker argument is ignored and subclasses pass null; it only delegates to the private
     * no-argument constructor.
     */
    public FirmwareCheckError(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private FirmwareCheckError() {
    }

    /**
     * Shown to the user with the same device connection message as CharacteristicReadError, yet
     * the two never compare equal, because equals checks the exact subtype.
     */
    public static final class DeviceConnectionError extends FirmwareCheckError {
        private final Throwable cause;

        public DeviceConnectionError(Throwable cause) {
            super(null);
            // The null check runs after the super call and throws for a null cause, so hashCode
            // and toString can use the cause without checking it.
            Intrinsics.checkNotNullParameter(cause, "cause");
            this.cause = cause;
        }

        public final Throwable getCause() {
            return this.cause;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DeviceConnectionError)) {
                return false;
            }
            // areEqual treats two nulls as equal and otherwise calls equals on the first value;
            // the causes here are never null.
            if (!Intrinsics.areEqual(this.cause, ((DeviceConnectionError) other).cause)) {
                return false;
            }
            return true;
        }

        /**
         * Hashes by the cause alone, which agrees with equals: errors that compare equal have
         * equal causes and so equal hashes.
         */
        public int hashCode() {
            return this.cause.hashCode();
        }

        public String toString() {
            return "DeviceConnectionError(cause=" + this.cause + ')';
        }
    }

    /**
     * The cause string has no getter, so it is reached only through equals, hashCode and toString;
     * the UI shows a fixed message.
     */
    public static final class UpgradeUnsupported extends FirmwareCheckError {
        private final String cause;

        public UpgradeUnsupported(String cause) {
            super(null);
            Intrinsics.checkNotNullParameter(cause, "cause");
            this.cause = cause;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UpgradeUnsupported)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cause, ((UpgradeUnsupported) other).cause)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // String hashing is by content, so two UpgradeUnsupported errors with the same text
            // are equal and hash alike.
            return this.cause.hashCode();
        }

        public String toString() {
            return "UpgradeUnsupported(cause=" + this.cause + ')';
        }
    }

    /**
     * The cause is exposed by getCause, but the UI shows only a fixed network message.
     */
    public static final class ApiConnectionError extends FirmwareCheckError {
        private final Throwable cause;

        public ApiConnectionError(Throwable cause) {
            super(null);
            Intrinsics.checkNotNullParameter(cause, "cause");
            this.cause = cause;
        }

        public final Throwable getCause() {
            return this.cause;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ApiConnectionError)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cause, ((ApiConnectionError) other).cause)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.cause.hashCode();
        }

        public String toString() {
            return "ApiConnectionError(cause=" + this.cause + ')';
        }
    }

    /**
     * Has a payload and equality rules identical to DeviceConnectionError's; only the type
     * differs.
     */
    public static final class CharacteristicReadError extends FirmwareCheckError {
        private final Throwable cause;

        public CharacteristicReadError(Throwable cause) {
            super(null);
            Intrinsics.checkNotNullParameter(cause, "cause");
            this.cause = cause;
        }

        public final Throwable getCause() {
            return this.cause;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CharacteristicReadError)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cause, ((CharacteristicReadError) other).cause)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.cause.hashCode();
        }

        public String toString() {
            return "CharacteristicReadError(cause=" + this.cause + ')';
        }
    }

    /**
     * Holds the version text that could not be parsed, and the UI shows it word for word in its
     * failure message.
     */
    public static final class VersionParseError extends FirmwareCheckError {
        private final String version;

        public VersionParseError(String version) {
            super(null);
            Intrinsics.checkNotNullParameter(version, "version");
            this.version = version;
        }

        public final String getVersion() {
            return this.version;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof VersionParseError)) {
                return false;
            }
            // Compares by string content, so two parse errors for the same text are equal, unlike
            // errors that carry a Throwable.
            if (!Intrinsics.areEqual(this.version, ((VersionParseError) other).version)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.version.hashCode();
        }

        public String toString() {
            return "VersionParseError(version=" + this.version + ')';
        }
    }

    /**
     * The cause is not shown; the UI prints a fixed download error message.
     */
    public static final class FirmwareDownloadError extends FirmwareCheckError {
        private final Throwable cause;

        public FirmwareDownloadError(Throwable cause) {
            super(null);
            Intrinsics.checkNotNullParameter(cause, "cause");
            this.cause = cause;
        }

        public final Throwable getCause() {
            return this.cause;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FirmwareDownloadError)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cause, ((FirmwareDownloadError) other).cause)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.cause.hashCode();
        }

        public String toString() {
            return "FirmwareDownloadError(cause=" + this.cause + ')';
        }
    }

    /**
     * This is the only Throwable-carrying error whose cause text reaches the screen, through
     * string concatenation in the failure message.
     */
    public static final class UpgradeError extends FirmwareCheckError {
        private final Throwable cause;

        public UpgradeError(Throwable cause) {
            super(null);
            Intrinsics.checkNotNullParameter(cause, "cause");
            this.cause = cause;
        }

        public final Throwable getCause() {
            return this.cause;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UpgradeError)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cause, ((UpgradeError) other).cause)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.cause.hashCode();
        }

        public String toString() {
            return "UpgradeError(cause=" + this.cause + ')';
        }
    }
}
