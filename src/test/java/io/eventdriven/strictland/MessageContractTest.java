/*
 * Runs the contract end to end against snapshot files in the test resources, and against in-memory
 * storage for derived options. Most tests depend on an existing OrderPlaced.json that matches
 * ORDER. The store test deletes the file it creates so that every run starts without it.
 */
package io.eventdriven.strictland;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import org.junit.jupiter.api.Test;

import java.nio.file.*;
import java.util.*;

import static org.junit.jupiter.api.Assertions.*;

class MessageContractTest {
    record OrderPlaced(String orderId, int amount) {
    }

    record OrderCancelled(String orderId) {
    }

    /**
     * Map-backed storage: read returns empty for unknown paths, so the first given stores its
     * snapshot here.
     */
    static class MemoryStorage extends HashMap<String, byte[]> implements SnapshotStorage {
        public void store(String path, byte[] contents) {
            put(path, contents);
        }

        public Optional<byte[]> read(String path) {
            return Optional.ofNullable(get(path));
        }
    }

    static final OrderPlaced ORDER = new OrderPlaced("o-1", 10);
    final MessageContract contract = MessageContract.specification(Json.Jackson.defaults());
    final List<Object> received = new ArrayList<>();

    @Test
    void instanceMatchingItsSnapshotReachesTheAssertion() {
        contract.given(ORDER).then(received::add);
        assertEquals(List.of(ORDER), received);
    }

    @Test
    void instanceDifferingFromItsSnapshotFails() {
        // Same type as ORDER but a different orderId, so the bytes differ from the stored
        // OrderPlaced.json.
        assertThrows(AssertionError.class, () -> contract.given(new OrderPlaced("o-2", 10)).then(received::add));
    }

    @Test
    void instanceWithoutSnapshotStoresOne() throws Exception {
        Path file = Path.of("src/test/resources/snapshots/OrderCancelled.json");
        try {
            contract.given(new OrderCancelled("o-1")).then(received::add);
            // Default Jackson writes compact JSON with record components in declaration order.
            assertEquals("{\"orderId\":\"o-1\"}", Files.readString(file));
        } finally {
            Files.deleteIfExists(file);
        }
    }

    @Test
    void snapshotReferencesReadTheStoredSnapshot() {
        contract.given(new Snapshot.ByClass<>(OrderPlaced.class)).then(received::add);
        contract.given(new Snapshot.ByMessageType("OrderPlaced")).then(received::add);
        contract.given(new Snapshot.ByPath("OrderPlaced.json")).then(received::add);
        Map<String, Object> json = Map.of("orderId", "o-1", "amount", 10);
        // ByClass reads back an OrderPlaced equal to ORDER; the other two references read as
        // Object and so yield a map with the same values.
        assertEquals(List.of(ORDER, json, json), received);
    }

    @Test
    void snapshotReferenceWithoutFileFails() {
        assertThrows(AssertionError.class, () -> contract.given(new Snapshot.ByPath("Missing.json")).then(received::add));
    }

    @Test
    void derivedOptionsUseTheirMapperStorageAndTypeName() {
        MemoryStorage memory = new MemoryStorage();
        SpecificationOptions base = Json.Jackson.of(new ObjectMapper()
                .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE));
        // The derived options keep the snake-case mapper but swap in memory storage and a type
        // mapper whose "v2/" prefix ends up in the storage key.
        SpecificationOptions options = base.snapshotStorage(memory).messageTypeMapper(type -> "v2/" + type.getSimpleName());
        MessageContract.specification(options).given(ORDER).then(received::add);

        assertEquals("{\"order_id\":\"o-1\",\"amount\":10}", new String(memory.get("v2/OrderPlaced.json")));
        // Deriving leaves the base options unchanged, so they still use file storage.
        assertInstanceOf(FileSnapshotStorage.class, base.storage());
    }
}
