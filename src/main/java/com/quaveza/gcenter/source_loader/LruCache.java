/*
 * Keeps key/value pairs in a LruHashMap sized to the given capacity and wraps every read, write,
 * removal and clear in a lock on the cache instance, so all threads go through one monitor. Null
 * keys and values are rejected with NullPointerException only on API 19 and above, where
 * java.util.Objects exists.
 */
package com.quaveza.gcenter.source_loader;

import android.os.Build;

import java.util.Map;
import java.util.Objects;

/**
 * 基于LRU机制的内存缓存
 */
public class LruCache<K,V> implements Cache<K,V>{
    /**
     * 默认容量
     */
    private static final int DEFAULT_CAPACITY = 200;

    /**
     * 存储集合
     */
    private final Map<K, V> mMap;

    public LruCache() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Capacity must be at least 1; zero or a negative value throws IllegalArgumentException before
     * any map is created.
     */
    public LruCache(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else {
            this.mMap = new LruHashMap<>(capacity);
        }
    }

    @Override
    public V get(K key) {
        // Below API 19 this null check is skipped and a null key goes straight to the map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(key, "key == null");
        }

        synchronized (this) {
            V mapValue = this.mMap.get(key);
            if (mapValue != null) {
                return mapValue;
            }
        }
        return null;
    }

    @Override
    public V put(K key, V value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(key, "key == null");
            Objects.requireNonNull(value, "value == null");
        }

        synchronized (this) {
            return this.mMap.put(key, value);
        }
    }

    @Override
    public V remove(K key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(key, "key == null");
        }

        synchronized (this) {
            return this.mMap.remove(key);
        }
    }

    @Override
    public void clear() {
        synchronized (this) {
            this.mMap.clear();
        }
    }
}
