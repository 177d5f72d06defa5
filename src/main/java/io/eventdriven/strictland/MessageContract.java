package io.eventdriven.strictland;

/**
 * Entry point for Message Contract specifications.
 */
public class MessageContract {
    private final MessageSerializer serializer;
    private final SnapshotStorage storage;
    private final MessageTypeMapper typeMapper;

    /**
     * Options are read once, so later derived options never affect this contract.
     */
    private MessageContract(SpecificationOptions options) {
        this.serializer = options.serializer();
        this.storage = options.storage();
        this.typeMapper = options.typeMapper();
    }

    public static MessageContract specification(SpecificationOptions options) {
        return new MessageContract(options);
    }

    /**
     * Starts a specification from a snapshot identified by class.
     *
     * @param snapshot the snapshot reference
     * @return GivenStep to continue building the specification
     */
    public <S> GivenStep<S> given(Snapshot.ByClass<S> snapshot) {
        // Snapshot overloads pass a null instance and the instance overload passes a null
        // snapshot, so GivenStep gets one source set.
        return new GivenStep<>(snapshot, null, serializer, storage, typeMapper);
    }

    public GivenStep<Object> given(Snapshot.ByMessageType snapshot) {
        return new GivenStep<>(snapshot, null, serializer, storage, typeMapper);
    }

    public GivenStep<Object> given(Snapshot.ByPath snapshot) {
        return new GivenStep<>(snapshot, null, serializer, storage, typeMapper);
    }

    /**
     * An argument statically typed as ByClass, ByMessageType or ByPath binds to the more specific
     * overloads above.
     */
    public <S> GivenStep<S> given(S instance) {
        return new GivenStep<>(null, instance, serializer, storage, typeMapper);
    }
}
