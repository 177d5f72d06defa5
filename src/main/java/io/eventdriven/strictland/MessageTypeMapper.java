/*
 * Turns a message class into the type name from which snapshot paths are built.
 */
package io.eventdriven.strictland;

/**
 * Maps a message class to the message type that names its snapshot.
 */
public interface MessageTypeMapper {

    String messageType(Class<?> type);

    static MessageTypeMapper simpleName() {
        return Class::getSimpleName;
    }
}
