/*
 * Declares an empty final subclass of BaseEntity with only a no-argument constructor.
 */
package poll;

import entity.BaseEntity;

public final class DefaultApiRequest extends BaseEntity {

    public DefaultApiRequest() {
    }

}
