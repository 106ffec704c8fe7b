/*
 * Single-method listener that receives one result of type T.
 */
package com.syvetor.basis.callback;

public interface Callback<T> {
    void onResult(T t);
}
