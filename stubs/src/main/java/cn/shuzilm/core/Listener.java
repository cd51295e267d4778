// Stand-in for the device-ID SDK's (cn.shuzilm.core) answer listener, which AnalyticsSdk's
// QueryCallback implements: the SDK hands it the query id it got.
package cn.shuzilm.core;

public interface Listener {
    void handler(String query);
}
