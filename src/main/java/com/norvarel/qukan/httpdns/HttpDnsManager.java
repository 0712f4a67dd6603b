/*
 * Process-wide facade over a DnsClient. getInstance builds it once from the application context
 * under a lock, and each API method forwards to the client after a null check, returning null or
 * doing nothing when there is no client. Pre-resolve hosts accumulate across calls in a local
 * list.
 */
package com.norvarel.qukan.httpdns;

import android.content.Context;

import com.norvarel.qukan.dns.client.DnsClient;
import com.norvarel.qukan.dns.client.DnsClientFactory;

import java.util.ArrayList;
import java.util.List;

public class HttpDnsManager implements IHttpDnsApi {
    private static HttpDnsManager instance;
    private static final Object LOCK = new Object();
    private final DnsClient client;
    /**
     * Every host passed to setPreResolveHosts so far, in call order; it is replaced as a whole,
     * never changed in place.
     */
    private List<String> hosts = new ArrayList<>();

    private HttpDnsManager(Context context) {
        client = DnsClientFactory.create(context, "YOUR_ACCOUNT_ID", "YOUR_SECRET_KEY");
    }

    private DnsClient getClient() {
        return client;
    }

    /**
     * The unlocked check skips the lock once the instance exists; the second check inside keeps
     * two racing first callers from building two clients.
     */
    public static HttpDnsManager getInstance(Context context) {
        if (null != instance) return instance;

        synchronized (LOCK) {
            if (null != instance) return instance;

            // 注意这里使用的是 ApplicationContext
            instance = new HttpDnsManager(context.getApplicationContext());
        }

        return instance;
    }

    @Override
    public String lookupIp(String host) {
        if (null == getClient()) {
            return null;
        }
        return getClient().getIp(host);
    }

    @Override
    public String[] lookupIps(String host) {
        if (null == getClient()) {
            return null;
        }
        return getClient().getIps(host);
    }

    @Override
    public void setCachedIPEnabled(boolean enable) {
        if (null == getClient()) {
            return;
        }
        getClient().setCachedIpEnabled(enable);
    }

    @Override
    public void setExpiredIPEnabled(boolean enable) {
        if (null == getClient()) {
            return;
        }
        getClient().setExpiredIpEnabled(enable);
    }

    @Override
    public void setHTTPSRequestEnabled(boolean enable) {
        if (null == getClient()) {
            return;
        }
        getClient().setHttpsEnabled(enable);
    }

    @Override
    public void setLogEnabled(boolean enable) {
        if (null == getClient()) {
            return;
        }
        getClient().setLogEnabled(enable);
    }

    @Override
    public void setPreResolveAfterNetworkChanged(boolean enable) {
        if (null == getClient()) {
            return;
        }
        getClient().setPreResolveOnNetworkChange(enable);
    }

    @Override
    public void setPreResolveHosts(List<String> hostList) {
        // Null or empty input returns early and leaves the accumulated list unchanged.
        if (null == hostList || hostList.isEmpty()) {
            return;
        }

        if (null == getClient()) {
            return;
        }

        // Appends to a copy without removing duplicates: after calls with [a] and then [a, b], the
        // client receives [a, a, b].
        final ArrayList<String> tempList = new ArrayList<>(hosts);
        tempList.addAll(hostList);
        getClient().setPreResolveHosts(tempList);
        // Stored only after the client call returns, so a throwing client leaves the old list in
        // place.
        hosts = tempList;
    }

    @Override
    public void setTimeoutInterval(int timeoutInterval) {
        if (null == getClient()) {
            return;
        }
        getClient().setTimeout(timeoutInterval);
    }
}
