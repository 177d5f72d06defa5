package io.eventdriven.strictland;

/**
 * Factory for creating snapshot storage instances.
 */
public interface Snapshots {
    /**
     * Returns a new instance per call; used as the default storage.
     */
    static SnapshotStorage files() {
        return new FileSnapshotStorage();
    }
}
