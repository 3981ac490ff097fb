/*
 * Tree node for a sync table that can find its parent relation in either its read table or its
 * write table.
 */
package app.sync;

import java.util.ArrayList;

import enums.FieldTypes;

public final class TreeNode {
    /** 1 means to use write table, 2 means to use read table */
    public int type;

    public int index;
    public ArrayList<Column> children = new ArrayList<Column>();
    public ArrayList<Column> links = new ArrayList<Column>();
    public String key;
    public String title;

    public DataTable tableRead;
    public DataTable tableWrite;

    /**
     * Both lists keep insertion order and accept duplicates.
     */
    public final void addChild(Column column) {
        children.add(column);
    }

    public final void addLink(Column column) {
        links.add(column);
    }

    /**
     * Returns null for a null key. The table is chosen by type, with 1 checked before 2, so a type
     * matching both uses tableWrite, and any other type also uses tableWrite. The chosen table
     * must be non-null.
     */
    public final TreeNode findParent() {
        if (key == null) {
            return null;
        }

        DataTable table = null;
        if (FieldTypes.matches(type, 1)) {
            table = tableWrite;
        } else if (FieldTypes.matches(type, 2)) {
            table = tableRead;
        } else {
            table = tableWrite;
        }
        TreeNode parent = table.getRelation(key);
        return parent;
    }
}
