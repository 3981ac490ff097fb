// Stand-in for the response callback of the HTTP library that RpcRetryHandler implements under
// shortened names: it is handed each request with its response.
package net;

public interface ResponseCallback {
    void handle(NetRequest request, NetResponse response);
}
