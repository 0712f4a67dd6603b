/*
 * LinkedHashMap kept in access order that trims itself after each insert once it holds more than
 * capacity entries.
 */
package com.quaveza.gcenter.source_loader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按访问顺序排列的Map，超过容量时移除最久未使用的条目
 */
public class LruHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int capacity;

    public LruHashMap(int capacity) {
        // The true flag switches the map to access order, so get moves an entry to the newest end.
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // With capacity 2, put a, put b, get a, then put c leaves a and c, because b has become
        // the eldest and is evicted.
        return size() > capacity;
    }
}
