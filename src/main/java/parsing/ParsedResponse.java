package parsing;

import service.ServiceResponse;

/**
 * Base of the responses that a parsing.ResponseParser builds.
 */
public class ParsedResponse extends ServiceResponse {
}
