/*
 * Single-method listener for one result of type T, shaped like Callback.
 */
package com.syvetor.basis.callback;

public interface ResultCallback<T> {
    void onResult(T t);
}
