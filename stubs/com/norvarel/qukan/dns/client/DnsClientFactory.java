/*
 * Stand-in for the HTTPDNS service's client library (the service is outside): the client it makes
 * resolves with the system resolver.
 */
package com.norvarel.qukan.dns.client;

import android.content.Context;

public class DnsClientFactory {
    /**
     * The account and secret identify the app to the HTTPDNS service; the system resolver needs
     * neither.
     */
    public static DnsClient create(Context context, String accountId, String secretKey) {
        return new DnsClient();
    }
}
