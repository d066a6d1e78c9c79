package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's RecordCodecBuilder: a record is a map of its named fields, each
 * read from the object by its getter and handed back to the constructor in order.
 */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <O> Codec<O> of(Function<Object[], O> constructor, RecordCodecBuilder<O, ?>... fields) {
        return new Codec<>(value -> {
            Map<String, Object> record = new LinkedHashMap<>();
            for (RecordCodecBuilder field : fields) {
                field.field.encodeInto(record, field.getter.apply(value));
            }
            return record;
        }, input -> constructor.apply(List.of(fields).stream()
                .map(field -> field.field.decodeFrom((Map<?, ?>) input))
                .toArray()));
    }

    /**
     * Only groups of two and four fields exist in this stub, while DataFixerUpper offers many more
     * arities.
     */
    public static final class Instance<O> {
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return of(values -> constructor.apply((F1) values[0], (F2) values[1]), this.f1, this.f2);
        }
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                        RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            return of(values -> constructor.apply((F1) values[0], (F2) values[1], (F3) values[2], (F4) values[3]),
                    this.f1, this.f2, this.f3, this.f4);
        }
    }

    /**
     * DataFixerUpper keeps Function4 in com.mojang.datafixers.util, not inside this class.
     */
    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }
}
