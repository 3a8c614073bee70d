// Stand-in for DataFixerUpper's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * Holds no partial result: an error carries no value, where DataFixerUpper's DataResult can keep
 * one beside its message.
 */
public record DataResult<R>(R value, String message)
{
    public static <R> DataResult<R> success(R value)
    {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message)
    {
        return new DataResult<>(null, message);
    }

    // f applied to each item in order; the first error wins.
    public static <E, U> DataResult<List<U>> all(Collection<E> items, Function<E, DataResult<U>> f)
    {
        List<U> values = new ArrayList<>();
        for (E e : items)
        {
            DataResult<U> result = f.apply(e);
            if (result.message != null)
                return error(result.message);
            values.add(result.value);
        }
        return success(values);
    }

    public Optional<Error> error()
    {
        return Optional.ofNullable(message).map(Error::new);
    }

    public R getOrThrow()
    {
        if (message != null)
            throw new IllegalStateException(message);
        return value;
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> f)
    {
        return message == null ? success(f.apply(value)) : error(message);
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> f)
    {
        return message == null ? f.apply(value) : error(message);
    }

    public DataResult<R> mapError(UnaryOperator<String> f)
    {
        return message == null ? this : error(f.apply(message));
    }

    public record Error(String message)
    {
    }
}
