/*
 * Null-tolerant helpers for lists, collections and arrays. Reads by position return null instead
 * of throwing, and size and emptiness checks treat a null collection as empty. The copying and
 * filtering helpers build new ArrayLists with null elements dropped. Most positional reads go
 * through size, so a null list never reaches get. Errors from collections that refuse changes are
 * logged, not rethrown.
 */
package com.hihonor.adsdk.common.util;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.log.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class CollectionUtils {
    private static final String TAG = "CollectionUtils";

    /**
     * Returns null for a null or empty list, and also when the first element is itself null.
     */
    @Nullable
    public static <T> T getFirst(List<? extends T> collection) {
        if (isEmpty(collection)) {
            return null;
        }
        return collection.get(0);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * Removes elements in place through the iterator, so the collection must support
     * Iterator.remove. If it does not, the error is logged and the nulls not yet removed stay.
     */
    public static void removeNullElement(@NonNull Collection<?> collection) {
        try {
            Logger2.info(TAG, "removeNullElement");
            Iterator<?> iterator = collection.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "remove null element error. " + e.getMessage());
        }
    }

    /**
     * A negative index, or one at or past the size, yields null. For a three-element list, index 3
     * gives null and index 2 gives the last element.
     */
    @Nullable
    public static <T> T getElement(List<? extends T> collection, @IntRange(from = 0) int index) {
        if (index < 0) {
            return null;
        }
        return index < size(collection) ? collection.get(index) : null;
    }

    /**
     * For a three-element list, size is 3 and the element at index 2 is returned. A null list has
     * size 0 and gives null.
     */
    @Nullable
    public static <T> T getLast(List<? extends T> collection) {
        int size = size(collection);
        return size == 0 ? null : collection.get(size - 1);
    }

    /**
     * If the list cannot be modified, Collections.reverse throws and the error is only logged, not
     * passed on.
     */
    public static void reverse(List<?> list) {
        try {
            Collections.reverse(list);
        } catch (UnsupportedOperationException e) {
            Logger2.error(TAG, "reverse list error. " + e.getMessage());
        }
    }

    /**
     * Returns false for a null list; otherwise returns the result of List.add.
     */
    public static <T> boolean add(List<T> list, T element) {
        if (Objects.isNull(list)) {
            return false;
        }
        return list.add(element);
    }

    /**
     * Filters a new ArrayList copy, so the caller's collection is not changed. A null or empty
     * source gives an empty list.
     */
    public static <T> Collection<T> copyNonNull(@NonNull Collection<T> source) {
        if (isEmpty(source)) {
            Logger2.warn(TAG, "collection is empty.");
            return new ArrayList<T>(0);
        }
        List<T> target = new ArrayList<T>(source);
        removeNullElement(target);
        return target;
    }

    /**
     * Presizes the list to the array length and skips null elements, so [a, null, b] yields [a,
     * b].
     */
    public static <T> Collection<T> toNonNullList(@NonNull T[] array) {
        if (Objects.isNull(array) || array.length == 0) {
            Logger2.warn(TAG, "array is null.");
            return new ArrayList<T>(0);
        }
        Collection<T> collection = new ArrayList<T>(array.length);
        for (T item : array) {
            if (Objects.isNull(item)) {
                Logger2.debug(TAG, "array element is null.");
                continue;
            }
            collection.add(item);
        }
        return collection;
    }

    /**
     * A null collection or a null action makes the call do nothing.
     */
    public static <T> void forEach(Iterable<T> collection, Consumer2<? super T> action) {
        if ((collection == null) || (action == null)) {
            Logger2.debug(TAG, "collection or action is null");
            return;
        }

        for (T i : collection) {
            action.accept(i);
        }
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
