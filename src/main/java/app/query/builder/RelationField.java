/*
 * Describes one join for AvatarFilter: table is the side already in the query, and getOtherTable
 * is the opposite side of relation. alias is the opposite table's name, while otherTableName holds
 * table's own name; joinType 1 renders INNER JOIN.
 */
package app.query.builder;

import app.sync.DataTable;
import app.sync.TreeNode;

import enums.FieldTypes;

public final class RelationField {
  public TreeNode relation;
  public DataTable table;
  public boolean selectAll = false;
  public int joinType = 1;
  public String otherTableName;
  public String alias;
  public Boolean matchesNull;
  public Boolean cascade;

  public RelationField(DataTable table, TreeNode relation) {
    this.relation = relation;
    this.table = table;
    this.otherTableName = table.tableName;
    this.alias = this.getOtherTable().tableName;
    this.selectAll = false;
    if (FieldTypes.matches(2, 1)) {
      this.matchesNull = false;
    } else {
      this.matchesNull = true;
    }
  }

  public final DataTable getOtherTable() {
    // If table is neither side of the relation, tableWrite is returned.
    return this.table == this.relation.tableWrite ? this.relation.tableRead : this.relation.tableWrite;
  }
}
