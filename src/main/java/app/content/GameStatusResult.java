/*
 * Game status filled by GameResponseParser type 0: tries and completion flag.
 */
package app.content;

import service.ServiceResponse;

public final class GameStatusResult extends ServiceResponse {
    public boolean gameCompleted;
    public int tries;
}
