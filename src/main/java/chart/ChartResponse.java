/*
 * Holds the chart token of a reply, under both token and data, plus the common flags.
 */
package chart;

import service.ServiceResponse;

/**
 * The token that the chart pages take in their address; data holds the same token for the profile
 * chart, which reads it under that name.
 */
public final class ChartResponse extends ServiceResponse {
    public String token;
    public String data;
}
