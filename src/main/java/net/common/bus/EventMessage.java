package net.common.bus;

/**
 * A message posted on the event bus. type says what changed; CleanPrefs posts 45660001 after every
 * write, and CleanService redraws its notification on it.
 */
public class EventMessage {
    public final int type;

    private EventMessage(int type) {
        this.type = type;
    }

    public static EventMessage of(int type) {
        return new EventMessage(type);
    }
}
