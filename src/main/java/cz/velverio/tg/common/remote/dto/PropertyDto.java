/*
 * Wraps a single value of any type T, exposed to Gson through @Expose and readable through
 * getValue.
 */
package cz.velverio.tg.common.remote.dto;

import com.google.gson.annotations.Expose;

public final class PropertyDto<T> {
    public static final int $stable = 0;
    @Expose
    private final T value;

    public PropertyDto(T v) {
        this.value = v;
    }

    public final T getValue() {
        return this.value;
    }
}
