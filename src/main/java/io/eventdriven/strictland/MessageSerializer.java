package io.eventdriven.strictland;

/**
 * Interface for serializing and deserializing messages.
 */
public interface MessageSerializer {

    /**
     * Serializes an object to bytes for storage.
     *
     * @param object the object to serialize
     * @return the serialized bytes
     */
    byte[] serialize(Object object);

    /**
     * Deserializes bytes back to an object.
     *
     * @param <T>   the expected type
     * @param bytes the bytes to deserialize
     * @param type  the class of the expected type
     * @return the deserialized object
     */
    <T> T deserialize(byte[] bytes, Class<T> type);
}
