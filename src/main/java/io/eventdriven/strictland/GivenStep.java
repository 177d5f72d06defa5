/*
 * Holds either a snapshot reference or a message instance, together with the serializer, storage
 * and type mapper, and on then turns that into the value handed to the assertion. A reference is
 * read back from storage and must exist. An instance is serialized and compared with the snapshot
 * at its mapped type name plus ".json": a first run records it, later runs require identical
 * bytes.
 */
package io.eventdriven.strictland;

import org.jspecify.annotations.Nullable;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A specification started from a message or from a snapshot reference; {@link #then} ends it.
 */
@SuppressWarnings("unchecked")
public class GivenStep<S> {
    private final @Nullable Snapshot snapshot;
    private final @Nullable S instance;
    private final MessageSerializer serializer;
    private final SnapshotStorage storage;
    private final MessageTypeMapper typeMapper;

    GivenStep(@Nullable Snapshot snapshot, @Nullable S instance, MessageSerializer serializer,
              SnapshotStorage storage, MessageTypeMapper typeMapper) {
        this.snapshot = snapshot;
        this.instance = instance;
        this.serializer = serializer;
        this.storage = storage;
        this.typeMapper = typeMapper;
    }

    /**
     * Hands the message, read back from its snapshot, to the assertion; fails where the message
     * differs from its snapshot, or a referenced snapshot is missing.
     */
    public void then(Consumer<? super S> assertion) {
        // The snapshot reference wins when both are set; with neither, requireNonNull throws a
        // NullPointerException before the assertion runs.
        assertion.accept(snapshot != null ? read(snapshot) : verify(Objects.requireNonNull(instance)));
    }

    private S verify(S message) {
        // With the simple-name mapper, an OrderPlaced message maps to "OrderPlaced.json".
        String path = typeMapper.messageType(message.getClass()) + ".json";
        byte[] actual = serializer.serialize(message);
        Optional<byte[]> expected = storage.read(path);
        if (expected.isEmpty()) {
            // Storing and then passing means a missing snapshot never fails; the first run records
            // the contract.
            storage.store(path, actual);
        } else if (!Arrays.equals(expected.get(), actual)) {
            throw new AssertionError("Snapshot " + path + " differs\nexpected: "
                    + new String(expected.get(), UTF_8) + "\nactual:   " + new String(actual, UTF_8));
        }
        // The assertion gets the serialization round trip rather than the original message, so
        // anything lost in serialization is visible there.
        return (S) serializer.deserialize(actual, message.getClass());
    }

    private S read(Snapshot snapshot) {
        // Only ByClass supplies a target class; the other references deserialize as Object.
        Class<?> type = snapshot instanceof Snapshot.ByClass<?> byClass ? byClass.type() : Object.class;
        String path = snapshot instanceof Snapshot.ByPath byPath ? byPath.path()
                : snapshot instanceof Snapshot.ByMessageType byType ? byType.messageType() + ".json"
                : typeMapper.messageType(type) + ".json";
        byte[] bytes = storage.read(path).orElseThrow(() -> new AssertionError("No snapshot at " + path));
        return (S) serializer.deserialize(bytes, type);
    }
}
