// Stand-in for the request type of the HTTP library whose response callback RpcRetryHandler
// implements under shortened names.
package net;

public interface NetRequest {
}
