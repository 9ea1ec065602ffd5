/*
 * Wraps a private copy of a collection and offers mapping, filtering, first match, iteration and
 * joining. map and where each build a new Linq over a fresh list, so the source and earlier
 * results stay unchanged.
 */
package com.solneto.xbqcore.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/** Small query helper over a copy of a collection (null counts as empty). */
public class Linq<T> {
    private final List<T> items;

    private Linq(Collection<T> items) {
        // Because of the copy, later changes to the caller's collection do not show here, and a
        // null collection gives an empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public static <T> Linq<T> of(Collection<T> items) {
        return new Linq<>(items);
    }

    public static <T> Linq<T> of(T[] items) {
        return new Linq<>(Arrays.asList(items));
    }

    public <R> Linq<R> map(Function<T, R> mapper) {
        List<R> list = new ArrayList<>();
        for (T t : items) {
            list.add(mapper.apply(t));
        }
        // The new Linq copies the list again; it holds one result per item, in source order, so
        // its size matches the source.
        return new Linq<>(list);
    }

    public Linq<T> where(Predicate<T> predicate) {
        List<T> list = new ArrayList<>();
        for (T t : items) {
            if (predicate.test(t)) {
                list.add(t);
            }
        }
        return new Linq<>(list);
    }

    /** The first item that matches, or null. */
    public T first(Predicate<T> predicate) {
        for (T t : items) {
            if (predicate.test(t)) {
                return t;
            }
        }
        return null;
    }

    public void forEach(Consumer<T> consumer) {
        items.forEach(consumer);
    }

    public int size() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public List<T> toList() {
        return new ArrayList<>(items);
    }

    public String stringJoin(String separator, Function<T, String> toText) {
        // Each item goes through toText before joining; with no items the result is an empty
        // string.
        return String.join(separator, map(toText).items);
    }
}
