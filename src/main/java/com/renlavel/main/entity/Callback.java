/*
 * Declares a plain callback and a nested callback pair that receives either a result or an error.
 */
package com.renlavel.main.entity;

public interface Callback {
    void execute();

    interface DualCallback<T, K> {
        void onError(K error);

        void onResult(T result);
    }
}
