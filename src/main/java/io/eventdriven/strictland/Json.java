/*
 * Builds SpecificationOptions around a Jackson-based MessageSerializer, using either its default
 * settings or a caller-supplied ObjectMapper.
 */
package io.eventdriven.strictland;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Factory for specification options that serialize messages with Jackson.
 */
public interface Json {
    interface Jackson {
        static SpecificationOptions defaults() {
            return SpecificationOptions.serializer(JacksonMessageSerializer.withDefaults());
        }

        /**
         * The other options keep their defaults: file snapshot storage and simple-name type
         * mapping.
         */
        static SpecificationOptions of(ObjectMapper objectMapper) {
            return SpecificationOptions.serializer(new JacksonMessageSerializer(objectMapper));
        }
    }
}
