package com.telronor.app_s.utils;

/**
 * A value that may be absent; of(null) gives an empty one (RxJava 1 streams carry no null).
 */
public class Optional<T> {

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        return value;
    }
}
