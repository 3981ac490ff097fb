/*
 * Assembles SQL SELECT and soft-delete UPDATE statements for a DataTable and returns the text with
 * its positional arguments as a QueryDescriptor. Construction seeds a filter that excludes rows
 * whose deleted column holds 'D', selects every column of the root table and applies the table's
 * ordering. join, orderBy and whereEquals then add to the public lists. build and buildUpdate
 * render the current state through appendClauses, adding each argument in the order its ? appears.
 */
package app.query.builder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.OrderField;
import app.sync.TreeNode;

import enums.FieldTypes;

public final class AvatarFilter {
  public WhereGroup whereClause;
  public WhereGroup havingClause;
  /**
   * offset and limit are left out when null; otherwise they are written into the SQL as literal
   * numbers, not as arguments.
   */
  public Integer offset;
  public Integer limit;
  public DataTable table;
  public String tableName;
  /**
   * Holds Column objects, which render as qualified names, or Strings; a String ending in .* is
   * expanded field by field in build.
   */
  public ArrayList<Object> selectColumns = new ArrayList();
  public ArrayList<RelationField> joins = new ArrayList();
  public ArrayList<Object> groupTerms = new ArrayList();
  public ArrayList<Object> orderTerms = new ArrayList();
  public HashMap<String, DataTable> tableAliases = new HashMap();
  public boolean distinct = false;
  public boolean allowEmpty = true;
  public boolean nested;

  public AvatarFilter(DataTable table) {
    // setTable must run first: it registers the alias that the tableName.* term below is expanded
    // through, and it adds the deleted-row filter.
    setTable(table);
    String allColumns = String.format("%s.*", this.tableName);
    this.selectColumns.add(allColumns);
    if (table.orderFields != null && table.orderFields.size() > 0) {
      Iterator<OrderField> iterator = table.orderFields.iterator();

      while(iterator.hasNext()) {
        OrderField orderField = iterator.next();
        Objects.requireNonNull(orderField);
        // Each of the table's order fields adds its column and direction, in the table's order.
        this.orderBy(orderField.column, orderField.ascending);
      }
    }
  }

  /**
   * Writes JOIN, WHERE, GROUP BY, HAVING, ORDER BY (only when withOrder), LIMIT and OFFSET in SQL
   * order. Each argument is appended as its placeholder is written, so ON-clause arguments precede
   * WHERE ones, which precede HAVING ones.
   */
  public final void appendClauses(StringBuilder builder, ArrayList<Object> args, boolean withOrder) {
    int i;
    RelationField join;
    for(i = 0; i < this.joins.size(); ++i) {
      join = (RelationField)this.joins.get(i);
      String joinKeyword = null;
      if (join.joinType == 1) {
        joinKeyword = "INNER JOIN";
      } else if (join.joinType == 2) {
        joinKeyword = "LEFT JOIN";
      }

      // The joined table appears under its own tableName and is aliased by join.alias, which
      // RelationField sets to that same name.
      builder.append(String.format("\n%s %s %s ON ", joinKeyword, join.getOtherTable().tableName, join.alias));
      for (int j = 0; j < join.relation.links.size(); j++) {
        Column childColumn = join.relation.children.get(j);
        Column parentColumn = join.relation.links.get(j);

        // When the joined table has a deleted column, each link pair also excludes its rows marked
        // 'D', adding one argument per pair.
        if (join.getOtherTable().deletedField != null) {
          if (parentColumn.table == join.table)
            builder.append(String.format("(%s.%s = %s.%s AND %s.%s != ?)", join.alias, childColumn.columnName, join.otherTableName, parentColumn.columnName, join.alias, join.getOtherTable().deletedField.columnName));
          else
            builder.append(String.format("(%s.%s = %s.%s AND %s.%s != ?) ", join.otherTableName, childColumn.columnName, join.alias, parentColumn.columnName, join.alias, join.getOtherTable().deletedField.columnName));

          args.add("D");
        } else {
          // The base table's column is qualified with otherTableName, which holds the base table's
          // name. For example, with base orders, joined items and the parent column on orders,
          // this gives (items.child = orders.parent).
          if(parentColumn.table == join.table) {
            builder.append(String.format("(%s.%s = %s.%s)", join.alias, childColumn.columnName, join.otherTableName, parentColumn.columnName));
          } else {
            builder.append(String.format("(%s.%s = %s.%s) ", join.otherTableName, childColumn.columnName, join.alias, parentColumn.columnName));
          }
        }

        if (j < join.relation.links.size() - 1)
          builder.append(" AND ");
      }
    }

    boolean empty = false;
    if (this.whereClause != null) {
      // A group with no conditions is skipped, so no empty WHERE () is emitted; HAVING below
      // follows the same rule.
      if (this.whereClause.conditions == null || this.whereClause.conditions.size() == 0) {
        empty = true;
      }

      if (!empty) {
        QueryDescriptor where = this.buildWhere(this.whereClause);
        builder.append(String.format("\nWHERE %s", (String)where.sql));
        ArrayList whereArgs = (ArrayList)where.args;
        if (whereArgs != null) {
          args.addAll(whereArgs);
        }
      }
    }

    int termIndex;
    if (this.groupTerms != null && this.groupTerms.size() > 0) {
      builder.append("\nGROUP BY ");

      for(termIndex = 0; termIndex < this.groupTerms.size(); ++termIndex) {
        builder.append(this.groupTerms.get(termIndex));
        if (termIndex < this.groupTerms.size() - 1) {
          builder.append(", ");
        }
      }
    }

    empty = false;
    if (this.havingClause != null) {
      if (this.havingClause.conditions == null || this.havingClause.conditions.size() == 0) {
        empty = true;
      }

      if (!empty) {
        QueryDescriptor having = this.buildWhere(this.havingClause);
        builder.append(String.format("\nHAVING %s", (String)having.sql));
        ArrayList havingArgs = (ArrayList)having.args;
        if (havingArgs != null) {
          args.addAll(havingArgs);
        }
      }
    }

    // buildUpdate passes false, so no ORDER BY reaches the UPDATE.
    if (withOrder && this.orderTerms != null && this.orderTerms.size() > 0) {
      builder.append("\nORDER BY ");

      for(termIndex = 0; termIndex < this.orderTerms.size(); ++termIndex) {
        builder.append(this.orderTerms.get(termIndex));
        if (termIndex < this.orderTerms.size() - 1) {
          builder.append(", ");
        }
      }
    }

    if (this.limit != null) {
      builder.append(String.format("\nLIMIT %d", this.limit));
    }

    if (this.offset != null) {
      builder.append(String.format("\nOFFSET %d", this.offset));
    }

  }

  public final AvatarFilter join(TreeNode relation) {
    // the side of the relation that is already part of the query
    DataTable baseTable = relation.tableRead;
    RelationField join;
    // The base side is the relation's tableRead or tableWrite if either is the root table;
    // otherwise it is whichever side matches a table already joined.
    if (baseTable != this.table) {
      baseTable = relation.tableWrite;
      if (baseTable != this.table) {
        baseTable = null;
        Iterator<RelationField> iterator = this.joins.iterator();

        // The loop does not stop at a match, so the last matching join wins. Within one join, a
        // match on its other table overrides a match on its base table.
        while(iterator.hasNext()) {
          join = (RelationField)iterator.next();
          if (relation.tableWrite == join.table || relation.tableRead == join.table) {
            baseTable = join.table;
          }

          if (relation.tableWrite == join.getOtherTable() || relation.tableRead == join.getOtherTable()) {
            baseTable = join.getOtherTable();
          }
        }
      }
    }

    // The relation must touch the root table or a joined table; otherwise baseTable stays null and
    // the RelationField constructor throws NullPointerException reading its tableName.
    join = new RelationField(baseTable, relation);
    boolean selectAll = join.selectAll;
    this.joins.add(join);
    if (selectAll) {
      String allColumns = String.format("%s.*", join.alias);
      this.selectColumns.add(allColumns);
    }

    // Each join appends an ascending ORDER BY on the base table's first primary field, after any
    // earlier terms, so primaryFields must not be empty.
    Column primaryField = (Column)join.table.primaryFields.get(0);
    this.orderBy(primaryField, true);
    this.tableAliases.put(join.alias, join.getOtherTable());
    return this;
  }

  public final AvatarFilter orderBy(Column column, boolean ascending) {
    String name = column.getQualifiedName();
    String direction = ascending ? "ASC" : "DESC";
    this.orderTerms.add(String.format("%s %s", name, direction));

    return this;
  }

  public final AvatarFilter whereEquals(Column column, Object value) {
    this.ensureWhere();
    WhereGroup where = this.whereClause;
    Objects.requireNonNull(where);

    // Null and Boolean values are written as SQL literals and add no argument. For a Boolean on a
    // column whose type passes the FieldTypes check, false also matches NULL.
    if (value == null) {
      where.addCondition(String.format("%s IS NULL ", column.getQualifiedName()));
    } else if (FieldTypes.matches(column.type, 24) && value instanceof Boolean) {
      if ((Boolean)value) { // true
        where.addCondition(String.format("%s = 1", column.getQualifiedName()));
      } else { // false
        where.addCondition(String.format("(%s IS NULL OR %s = 0)", column.getQualifiedName(), column.getQualifiedName()));
      }
    } else {
      String condition = String.format("%s = ?", column.getQualifiedName());
      // The table converts the value before binding, and the condition and its argument are added
      // together so their positions stay aligned.
      Object dbValue = column.table.toDbValue(column, value);
      where.conditions.add(condition);
      where.args.add(dbValue);
    }

    return this;
  }

  public final QueryDescriptor build() {
    StringBuilder builder = new StringBuilder();
    ArrayList<Object> args = new ArrayList();
    builder.append("SELECT ");
    if (this.distinct) {
      builder.append(" DISTINCT ");
    }

    int i;
    DataTable aliasTable;
    Object field;
    for(i = 0; i < this.selectColumns.size(); ++i) {
      Object selected = this.selectColumns.get(i);
      if (selected instanceof Column) {
        builder.append(((Column)selected).getQualifiedName());
        if (i < this.selectColumns.size() - 1) {
          builder.append(", ");
        }
      } else if (selected instanceof String) {
        String term = (String)selected;
        String alias;
        // For orders.* with fields id and name, this writes orders.id AS ... and orders.name AS
        // ..., each alias coming from makeAlias. The text before the first dot must be a key in
        // tableAliases.
        if (term.endsWith(".*")) {
          alias = term.substring(0, term.indexOf("."));
          aliasTable = (DataTable)this.tableAliases.get(alias);

          for(int j = 0; j < aliasTable.fields.size(); ++j) {
            field = aliasTable.fields.get(j);
            String fieldSql = String.format("%s.%s AS %s", alias, ((Column)field).columnName, ((Column)field).makeAlias(alias));
            builder.append(fieldSql);
            if (i < this.selectColumns.size() - 1 || j < aliasTable.fields.size() - 1) {
              builder.append(", ");
            }
          }
        } else {
          alias = (String)selected;
          builder.append(alias);
          if (i < this.selectColumns.size() - 1) {
            builder.append(", ");
          }
        }
      }
    }

    aliasTable = this.table;
    String fromTable = aliasTable.tableName;
    // After setTable, tableName equals table.tableName, so this writes e.g. FROM orders orders and
    // the table name doubles as its alias.
    String fromAlias = this.tableName;
    builder.append(String.format("\nFROM %s %s", fromTable, fromAlias));
    this.appendClauses(builder, args, true);
    return new QueryDescriptor(builder.toString(), args);
  }

  /**
   * Soft-deletes matching rows: it sets the deleted column to 'D' and the updated column to
   * updatedAt, then appends the same clauses as build except ORDER BY. The table needs both
   * deletedField and updatedField.
   */
  public final QueryDescriptor buildUpdate(Long updatedAt) {
    StringBuilder builder = new StringBuilder();
    ArrayList<Object> args = new ArrayList();
    DataTable table = this.table;
    String name = table.tableName;
    String deletedColumn = this.table.deletedField.columnName;
    String updatedColumn = this.table.updatedField.columnName;
    builder.append(String.format("UPDATE %s SET %s = 'D', %s = ?", name, deletedColumn, updatedColumn));
    args.add(updatedAt);
    this.appendClauses(builder, args, false);
    return new QueryDescriptor(builder.toString(), args);
  }

  public final void ensureWhere() {
    if (this.whereClause == null) {
      this.whereClause = new WhereGroup();
      this.whereClause.connector = 1;
    }
  }


  /**
   * Wraps the group in parentheses and joins its items with AND (connector 1) or OR (connector 2);
   * when there are several items, each string is parenthesised too. For example, a.x != ? and a.y
   * = ? under connector 1 give ((a.x != ?) AND (a.y = ?)), while a lone a.x != ? gives (a.x != ?).
   */
  public final QueryDescriptor buildWhere(WhereGroup group) {
    StringBuilder builder = new StringBuilder();
    ArrayList args = new ArrayList();
    QueryDescriptor result;
    if (group.args != null) {
      args.addAll(group.args);
    }

    builder.append("(");
    int i = 0;

    for(int count = group.conditions.size(); i < count; ++i) {
      Object condition = group.conditions.get(i);
      if (i > 0) {
        if (group.connector == 1) {
          builder.append(" AND ");
        } else if (group.connector == 2) {
          builder.append(" OR ");
        }
      }

      if (condition instanceof WhereGroup) {
        result = this.buildWhere((WhereGroup)condition);
        builder.append((String)result.sql);
      } else if (condition instanceof String) {
        if (group.conditions.size() > 1) {
          builder.append("(");
        }

        builder.append((String)condition);
        if (group.conditions.size() > 1) {
          builder.append(")");
        }
      }
    }

    builder.append(")");
    result = new QueryDescriptor(builder.toString(), args);
    return result;
  }

  /**
   * Each call registers the table under its name and, if the table has a deleted column, appends
   * another condition bound to 'D'; earlier conditions and select terms remain.
   */
  public final AvatarFilter setTable(DataTable table) {
    String name = table.tableName;
    this.table = table;
    this.tableName = name;
    this.tableAliases.put(this.tableName, this.table);
    Column deletedField = this.table.deletedField;
    if (deletedField != null) {
      String condition = String.format("%s.%s != ?", this.tableName, deletedField.columnName);
      this.ensureWhere();
      WhereGroup where = this.whereClause;
      where.conditions.add(condition);
      where.args.add("D");
    }

    return this;
  }
}
