/*
 * Carries only the fields inherited from ServiceResponse and adds no data of its own.
 */
package net.ellazo;

import service.ServiceResponse;

public final class AckResponse extends ServiceResponse {
}
