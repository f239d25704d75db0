/*
 * Immutable record of one UART log line, holding its text, a flag marking it as incoming, and its
 * timestamp.
 */
package app.ui.device;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDateTime;

public final class UiUartLogEntry {
    private final boolean incoming;
    private final LocalDateTime time;
    private final String text;

    /**
     * text and time are rejected when null; incoming is a primitive and needs no check.
     */
    public UiUartLogEntry(String text, boolean incoming, LocalDateTime time) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(time, "time");
        this.text = text;
        this.incoming = incoming;
        this.time = time;
    }

    public final boolean isIncoming() {
        return this.incoming;
    }

    public final String getText() {
        return this.text;
    }

    public final LocalDateTime getTime() {
        return this.time;
    }

    /**
     * Entries are equal only when text, the incoming flag and time all match, so identical text
     * logged at two different times stays distinct. hashCode combines the same three fields.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UiUartLogEntry)) {
            return false;
        }
        UiUartLogEntry uiUartLogEntry = (UiUartLogEntry) other;
        return Intrinsics.areEqual(this.text, uiUartLogEntry.text) && this.incoming == uiUartLogEntry.incoming && Intrinsics.areEqual(this.time, uiUartLogEntry.time);
    }

    public int hashCode() {
        return (((this.text.hashCode() * 31) + Boolean.hashCode(this.incoming)) * 31) + this.time.hashCode();
    }

    public String toString() {
        return "UiUartLogEntry(text=" + this.text + ", incoming=" + this.incoming + ", time=" + this.time + ")";
    }
}
