/*
 * Models the progress of a firmware upgrade as a closed set of nested state classes, each tagged
 * with an order number fixed at construction. The stateless steps are singletons compared by type
 * alone. Transferring carries an optional percentage, and Error carries a Throwable together with
 * a lastStep state. isTerminal splits the states into the resting ones and the ones still in
 * progress.
 */
package app.ui.device;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class FirmwareUpgradeState {
    private final int order;

    /**
     * The nested states call this form with null as the marker; it only forwards order to the
     * private constructor.
     */
    public FirmwareUpgradeState(int order, DefaultConstructorMarker defaultConstructorMarker) {
        this(order);
    }

    private FirmwareUpgradeState(int order) {
        this.order = order;
    }

    /**
     * The progress steps run from 1 for None to 6 for Complete; Error uses -1.
     */
    public final int getOrder() {
        return this.order;
    }

    /**
     * True for None, Complete and Error, and false for Downloading, Validating, Transferring and
     * Confirming; for example, new Transferring(50).isTerminal() is false.
     */
    public final boolean isTerminal() {
        return (this instanceof None) || (this instanceof Complete) || (this instanceof Error);
    }

    public static final class None extends FirmwareUpgradeState {
        /**
         * The constructor is private, so code outside FirmwareUpgradeState has to use this shared
         * instance.
         */
        public static final None INSTANCE = new None();

        private None() {
            super(1, null);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Equality depends on type alone, which is what lets the fixed hashCode below stay
            // consistent with it.
            return !(other instanceof None) ? false : true;
        }

        public int hashCode() {
            return -422999618;
        }

        public String toString() {
            return "None";
        }
    }

    public static final class Downloading extends FirmwareUpgradeState {
        public static final Downloading INSTANCE = new Downloading();

        private Downloading() {
            super(2, null);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof Downloading) ? false : true;
        }

        public int hashCode() {
            return 1336804628;
        }

        public String toString() {
            return "Downloading";
        }
    }

    public static final class Validating extends FirmwareUpgradeState {
        public static final Validating INSTANCE = new Validating();

        private Validating() {
            super(3, null);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof Validating) ? false : true;
        }

        public int hashCode() {
            return -1623939495;
        }

        public String toString() {
            return "Validating";
        }
    }

    public static final class Transferring extends FirmwareUpgradeState {
        private final Integer percent;

        /**
         * Setting bit 1 of mask discards percent and stores null, so the percentage is optional.
         */
        public Transferring(Integer percent, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? null : percent);
        }

        public Transferring(Integer percent) {
            super(4, null);
            this.percent = percent;
        }

        public final Integer getPercent() {
            return this.percent;
        }

        /**
         * Two Transferring states are equal only when their percent values are equal, and two null
         * values count as equal.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Transferring)) {
                return false;
            }
            return Intrinsics.areEqual(this.percent, ((Transferring) other).percent);
        }

        /**
         * A null percent hashes to 0, which matches equals treating two nulls as equal.
         */
        public int hashCode() {
            Integer percent = this.percent;
            if (percent == null) {
                return 0;
            }
            return percent.hashCode();
        }

        public String toString() {
            return "Transferring(percent=" + this.percent + ")";
        }
    }

    public static final class Confirming extends FirmwareUpgradeState {
        public static final Confirming INSTANCE = new Confirming();

        private Confirming() {
            super(5, null);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof Confirming) ? false : true;
        }

        public int hashCode() {
            return -737962200;
        }

        public String toString() {
            return "Confirming";
        }
    }

    public static final class Complete extends FirmwareUpgradeState {
        public static final Complete INSTANCE = new Complete();

        private Complete() {
            super(6, null);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof Complete) ? false : true;
        }

        public int hashCode() {
            return 2008963263;
        }

        public String toString() {
            return "Complete";
        }
    }

    /**
     * Its order of -1 lies outside the 1 to 6 range used by the progress steps.
     */
    public static final class Error extends FirmwareUpgradeState {
        private final FirmwareUpgradeState lastStep;
        private final Throwable throwable;

        public Error(Throwable throwable, FirmwareUpgradeState lastStep) {
            super(-1, null);
            this.throwable = throwable;
            this.lastStep = lastStep;
        }

        public final FirmwareUpgradeState getLastStep() {
            return this.lastStep;
        }

        public final Throwable getThrowable() {
            return this.throwable;
        }

        /**
         * Equal only when both the throwable and lastStep compare equal, so the same Throwable
         * recorded with different last steps gives distinct states.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Error)) {
                return false;
            }
            Error error = (Error) other;
            return Intrinsics.areEqual(this.throwable, error.throwable) && Intrinsics.areEqual(this.lastStep, error.lastStep);
        }

        public int hashCode() {
            return (this.throwable.hashCode() * 31) + this.lastStep.hashCode();
        }

        public String toString() {
            return "Error(throwable=" + this.throwable + ", lastStep=" + this.lastStep + ")";
        }
    }
}
