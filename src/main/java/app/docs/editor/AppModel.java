/*
 * Declares a final subtype of ServiceResponse that adds no members.
 */
package app.docs.editor;

import service.ServiceResponse;

public final class AppModel extends ServiceResponse {
}
