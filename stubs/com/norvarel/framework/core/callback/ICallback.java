/*
 * Stand-in for the maker's framework library (replacement doing the real work, written from its callers here).
 */
package com.norvarel.framework.core.callback;

public interface ICallback<T> {
    void action(T t);
}
