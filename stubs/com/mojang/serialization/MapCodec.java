package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's MapCodec: one named field of a record, with the default a
 * missing field takes.
 */
public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void encodeInto(Map<String, Object> record, A value) {
        // Unlike DataFixerUpper's optionalFieldOf, a value equal to the default is still written.
        record.put(this.name, this.codec.encode(value));
    }

    public A decodeFrom(Map<?, ?> record) {
        Object input = record.get(this.name);
        return input == null ? this.defaultValue : this.codec.decode(input);
    }
}
