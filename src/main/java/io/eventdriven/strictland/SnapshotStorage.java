package io.eventdriven.strictland;

import java.util.Optional;

/**
 * Interface for storing and reading snapshots.
 */
public interface SnapshotStorage {

    /**
     * Stores a snapshot.
     *
     * @param path     the path to store the snapshot
     * @param contents the snapshot contents
     */
    void store(String path, byte[] contents) throws AssertionError;

    /**
     * Reads a snapshot.
     *
     * @param path the path of the snapshot to read
     * @return the snapshot contents if it exists, empty otherwise
     */
    Optional<byte[]> read(String path);
}
