package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's Codec: encodes a value to plain maps, lists and strings, and
 * decodes it back. Decoding input of the wrong shape throws a RuntimeException.
 */
public final class Codec<A> {
    public static final Codec<String> STRING = new Codec<>(value -> value, String.class::cast);

    private final Function<A, Object> encoder;
    private final Function<Object, A> decoder;

    public Codec(Function<A, Object> encoder, Function<Object, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public Object encode(A value) {
        return this.encoder.apply(value);
    }

    /**
     * DataFixerUpper decodes through DynamicOps into a DataResult; this stub returns the value or
     * throws.
     */
    public A decode(Object input) {
        return this.decoder.apply(input);
    }

    /**
     * Keys must encode to strings.
     */
    public static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return new Codec<>(map -> {
            Map<Object, Object> out = new LinkedHashMap<>();
            map.forEach((key, value) -> out.put(keys.encode(key), values.encode(value)));
            return out;
        }, input -> {
            Map<K, V> out = new LinkedHashMap<>();
            ((Map<?, ?>) input).forEach((key, value) -> out.put(keys.decode(key), values.decode(value)));
            return out;
        });
    }

    public Codec<List<A>> listOf() {
        return new Codec<>(list -> list.stream().map(this::encode).toList(), input -> {
            List<A> out = new ArrayList<>();
            ((List<?>) input).forEach(element -> out.add(decode(element)));
            return out;
        });
    }

    public <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return new Codec<>(value -> encode(from.apply(value)), input -> to.apply(decode(input)));
    }

    public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }
}
