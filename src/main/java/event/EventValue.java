/*
 * Immutable Event implementation in which only the code may be null. The constructor rejects a
 * null payload or priority. equals, hashCode and toString all use the three fields.
 */
package event;

final class EventValue extends Event {
    private final Integer code;
    private final Object payload;
    private final Priority priority;

    /**
     * The code is stored unchecked, and a null payload throws before the priority is checked.
     */
    EventValue(Integer code, Object payload, Priority priority) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any Event with equal fields, not only another EventValue; a null code equals
        // only another null code.
        if (o instanceof Event) {
            Event other = (Event) o;
            Integer code = this.code;
            if ((code == null ? other.getCode() == null : code.equals(other.getCode()))
                    && payload.equals(other.getPayload())
                    && priority.equals(other.getPriority())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        Integer code = this.code;
        // Combines the three field hashes with the multiplier 1000003. A null code contributes 0,
        // which agrees with equals treating two null codes as equal.
        return (((code == null ? 0 : code.hashCode()) ^ 1000003) * 1000003 ^ payload.hashCode()) * 1000003 ^ priority.hashCode();
    }

    @Override
    public String toString() {
        return "Event{code=" + code + ", payload=" + payload + ", priority=" + priority + "}";
    }
}
