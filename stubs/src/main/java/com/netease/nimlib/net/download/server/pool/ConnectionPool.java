// Stand-in for the NetEase IM SDK: the pool of download server connections. Downloads here open a
// plain HttpURLConnection each time, so nothing is pooled and a reset has nothing to drop.
package com.netease.nimlib.net.download.server.pool;

public class ConnectionPool {
    private static final ConnectionPool INSTANCE = new ConnectionPool();

    public static ConnectionPool getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
