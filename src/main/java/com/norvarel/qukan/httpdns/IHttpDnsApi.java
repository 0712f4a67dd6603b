/*
 * Contract for resolving a host name to one IP or to all of them, plus setters that tune caching,
 * expired results, HTTPS, logging, pre-resolution and the timeout.
 */
package com.norvarel.qukan.httpdns;

import java.util.List;

public interface IHttpDnsApi {
    String lookupIp(String host);

    String[] lookupIps(String host);

    void setCachedIPEnabled(boolean enable);

    void setExpiredIPEnabled(boolean enable);

    void setHTTPSRequestEnabled(boolean enable);

    void setLogEnabled(boolean enable);

    void setPreResolveAfterNetworkChanged(boolean enable);

    void setPreResolveHosts(List<String> hostList);

    void setTimeoutInterval(int timeoutInterval);
}
