/*
 * Service response holding a count and a list of user tiles, and deriving a tile offset from the
 * count.
 */
package tiles;

import app.model.User;

import java.util.ArrayList;

import service.ServiceResponse;

public final class TileLayout extends ServiceResponse {
    public int count;
    public ArrayList<User> tiles = new ArrayList<>();

    public final int computeTileOffset() {
        // Count 27 gives 24, below 25, so offset 0; count 30 gives 27, and 2 × 25 = 50.
        int i = count - 3;
        if (i < 25) {
            return 0;
        }
        return (i % 25) * 25;
    }
}
