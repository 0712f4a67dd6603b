/*
 * Generic result callback: success carries a code and a value, failure only a code.
 */
package com.quaveza.gcenter.base.interfaces;

public interface IBase2CallBack<T> {
    void success(int code, T t);

    void failure(int code);
}
