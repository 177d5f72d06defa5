/*
 * Three ways to point at a stored snapshot, each of which yields a storage path.
 */
package io.eventdriven.strictland;

/**
 * A reference to a stored snapshot: by message class (read back as that class), by message type
 * or by path within the storage (both read back as plain JSON values).
 */
public sealed interface Snapshot {

    record ByClass<S>(Class<S> type) implements Snapshot {
    }

    record ByMessageType(String messageType) implements Snapshot {
    }

    /**
     * The path is used as given, with no ".json" appended.
     */
    record ByPath(String path) implements Snapshot {
    }
}
