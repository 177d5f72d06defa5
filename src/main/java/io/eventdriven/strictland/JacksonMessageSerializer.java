/*
 * Adapts a Jackson ObjectMapper to the serializer contract, wrapping checked IOExceptions as
 * UncheckedIOException. The mapper's settings, such as its naming strategy, decide the snapshot
 * bytes.
 */
package io.eventdriven.strictland;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Serializes messages with a Jackson {@link ObjectMapper}.
 */
public class JacksonMessageSerializer implements MessageSerializer {
    private final ObjectMapper objectMapper;

    public JacksonMessageSerializer(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Uses an ObjectMapper with Jackson's default settings.
     */
    public static JacksonMessageSerializer withDefaults() {
        return new JacksonMessageSerializer(new ObjectMapper());
    }

    @Override
    public byte[] serialize(Object object) {
        try {
            return objectMapper.writeValueAsBytes(object);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public <T> T deserialize(byte[] bytes, Class<T> type) {
        try {
            // With Object.class as the type, Jackson returns plain maps, lists, strings and
            // numbers.
            return objectMapper.readValue(bytes, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
