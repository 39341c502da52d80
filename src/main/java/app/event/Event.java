/*
 * A named event with optional data and an optional target class, carried over EventBus.
 */
package app.event;

public class Event<T> {
    public T data;
    public String name;
    public Class<?> targetClass;

    public Event(String str) {
        this.name = str;
    }

    public T getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Shows the target's simple name, or the text null when none was set.
        return "Event{name='" + name + '\'' + ", to=" + (targetClass == null ? "null" : targetClass.getSimpleName()) + ", data=" + data + '}';
    }

    public Event(String str, T t) {
        this.name = str;
        this.data = t;
    }
}
