/*
 * Adds no fields; it carries only what ServiceResponse already holds, such as its success flag.
 */
package net.ellazo;

import service.ServiceResponse;

public final class GameResult extends ServiceResponse {
}
