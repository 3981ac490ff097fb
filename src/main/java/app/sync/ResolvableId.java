/*
 * Wraps a row id that may be a negative placeholder and resolves it through the owning DataTable's
 * idRemap. Equality, hashing and text all use the resolved id.
 */
package app.sync;

import java.util.HashMap;

public final class ResolvableId {
    public HashMap<Long, Long> idMap;
    public Long id;


    public ResolvableId(Long id, DataTable dataTable) {
        this.id = id;
        // Keeps a reference to the table's map, not a copy, so mappings added later are seen.
        idMap = dataTable.idRemap;
    }


    /**
     * Returns re-mapped id or null if id itself is null
     */
    public Long resolveId() {
        // Only negative ids are looked up. A hit overwrites id, so -5 with {-5→42} returns 42 now
        // and on every later call. A 7 is returned as is, and a -3 with no entry stays -3.
        if (id == null) {
            return null;
        }
        if (id < 0) {
            if (idMap.get(id) != null) {
                this.id = idMap.get(id);
            }
        }

        return this.id;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ResolvableId other = (ResolvableId) obj;
        // Two null ids count as equal. Both sides are resolved first, so a placeholder equals the
        // real id it maps to.
        Long id = resolveId();
        if (id == null) {
            if (other.resolveId() != null)
                return false;
        } else if (!id.equals(other.resolveId()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash follows the resolved id, so a hash taken before a placeholder's mapping appears
        // differs from one taken after.
        final int prime = 31;
        int result = 1;
        Long id = resolveId();
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public String toString() {
        Long id = resolveId();
        if (id == null) {
            // A null id falls back to Object's default text.
            return super.toString();
        }
        return id.toString();
    }
}
