/*
 * Stand-in for the HTTPDNS service's client (the service is outside): resolves with the system
 * resolver (InetAddress), with a cache, stale answers, pre-resolving and a timeout as the client
 * offers them. The HTTPS and network-change settings are kept; the system resolver has no use for
 * them.
 */
package com.norvarel.qukan.dns.client;

import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DnsClient {
    private static final String TAG = "DnsClient";
    /** The system resolver gives no TTL; each answer is kept this long. */
    private static final long TTL_MILLIS = 60_000L;

    private final Map<String, Entry> cache = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean cachedIpEnabled;
    private volatile boolean expiredIpEnabled;
    private volatile boolean httpsEnabled;
    private volatile boolean logEnabled;
    private volatile boolean preResolveOnNetworkChange;
    private volatile int timeoutMillis = 2000;

    private static final class Entry {
        final String[] ips;
        final Inet4Address ipv4;
        final long expiresAt;

        Entry(InetAddress[] addresses) {
            ips = new String[addresses.length];
            Inet4Address first = null;
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
                if (first == null && addresses[i] instanceof Inet4Address) {
                    first = (Inet4Address) addresses[i];
                }
            }
            ipv4 = first;
            expiresAt = System.currentTimeMillis() + TTL_MILLIS;
        }
    }

    /** The first IPv4 address of the host; null when it has none or doesn't resolve. */
    public String getIp(String host) {
        Entry entry = lookup(host);
        return entry == null || entry.ipv4 == null ? null : entry.ipv4.getHostAddress();
    }

    /** All addresses of the host; null when it doesn't resolve. */
    public String[] getIps(String host) {
        Entry entry = lookup(host);
        return entry == null ? null : entry.ips.clone();
    }

    private Entry lookup(String host) {
        Entry entry = cache.get(host);
        if (cachedIpEnabled && entry != null) {
            if (System.currentTimeMillis() < entry.expiresAt) {
                log(host, "cache");
                return entry;
            }
            if (expiredIpEnabled) {
                log(host, "expired cache");
                executor.execute(() -> resolve(host));
                return entry;
            }
        }
        log(host, "resolver");
        Future<Entry> future = executor.submit(() -> resolve(host));
        try {
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            future.cancel(true);
            return null;
        }
    }

    private Entry resolve(String host) {
        try {
            Entry entry = new Entry(InetAddress.getAllByName(host));
            cache.put(host, entry);
            return entry;
        } catch (UnknownHostException e) {
            return null;
        }
    }

    private void log(String host, String source) {
        if (logEnabled) {
            Log.d(TAG, "lookup " + host + " from " + source);
        }
    }

    public void setCachedIpEnabled(boolean enable) {
        cachedIpEnabled = enable;
    }

    public void setExpiredIpEnabled(boolean enable) {
        expiredIpEnabled = enable;
    }

    public void setHttpsEnabled(boolean enable) {
        httpsEnabled = enable;
    }

    public void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    public void setPreResolveOnNetworkChange(boolean enable) {
        preResolveOnNetworkChange = enable;
    }

    /** Resolves each host in the background, so that later lookups find it in the cache. */
    public void setPreResolveHosts(List<String> hosts) {
        for (String host : hosts) {
            executor.execute(() -> resolve(host));
        }
    }

    public void setTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
