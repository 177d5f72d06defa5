/*
 * Bundles the serializer, snapshot storage and type mapper a specification reads. Construction
 * starts from a serializer, and the other two get defaults that the copy methods can replace.
 */
package io.eventdriven.strictland;

public record SpecificationOptions(
        MessageSerializer serializer,
        SnapshotStorage storage,
        MessageTypeMapper typeMapper
) {
    /**
     * Fills storage with Snapshots.files() and the mapper with MessageTypeMapper.simpleName().
     */
    public static SpecificationOptions serializer(MessageSerializer serializer) {
        return new SpecificationOptions(
                serializer,
                Snapshots.files(),
                MessageTypeMapper.simpleName()
        );
    }

    /**
     * Returns a new record and leaves this one unchanged.
     */
    public SpecificationOptions snapshotStorage(SnapshotStorage storage) {
        return new SpecificationOptions(
                this.serializer,
                storage,
                this.typeMapper
        );
    }

    public SpecificationOptions messageTypeMapper(MessageTypeMapper typeMapper) {
        return new SpecificationOptions(
                this.serializer,
                this.storage,
                typeMapper
        );
    }
}
