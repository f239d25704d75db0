/*
 * Abstract event with an optional code, a payload and a priority; of makes one with no code at
 * VERY_LOW priority.
 */
package event;

public abstract class Event {

    public static Event of(final Object payload) {
        return new EventValue(null, payload, Priority.VERY_LOW);
    }

    public abstract Integer getCode();

    public abstract Object getPayload();

    public abstract Priority getPriority();
}
