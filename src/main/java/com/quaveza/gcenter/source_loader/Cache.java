/*
 * Generic keyed cache contract with lookup, insert, removal and clearing.
 */
package com.quaveza.gcenter.source_loader;

/**
 * 缓存接口
 */
public interface Cache<K, V> {
    V get(K key);

    V put(K key, V value);

    V remove(K key);

    void clear();
}
