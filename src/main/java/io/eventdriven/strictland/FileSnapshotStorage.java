/*
 * Stores and reads snapshot bytes as files below a fixed root relative to the working directory,
 * so the storage path given by callers may contain subdirectories.
 */
package io.eventdriven.strictland;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

/**
 * Keeps each snapshot as a file under {@code src/test/resources/snapshots}, relative to the
 * working directory.
 */
public class FileSnapshotStorage implements SnapshotStorage {
    private static final Path ROOT = Path.of("src/test/resources/snapshots");

    @Override
    public void store(String path, byte[] contents) {
        Path file = ROOT.resolve(path);
        try {
            // Creating the parent directories first lets nested paths such as
            // "v2/OrderPlaced.json" be written; a write failure becomes an AssertionError so it
            // fails the running test.
            Files.createDirectories(file.getParent());
            Files.write(file, contents);
        } catch (IOException e) {
            throw new AssertionError("Cannot write snapshot " + file, e);
        }
    }

    @Override
    public Optional<byte[]> read(String path) {
        Path file = ROOT.resolve(path);
        try {
            // A missing file gives an empty result rather than an error, which the caller treats
            // as "no snapshot yet".
            return Files.exists(file) ? Optional.of(Files.readAllBytes(file)) : Optional.empty();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
