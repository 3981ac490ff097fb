/*
 * Conditions, as strings or nested groups, with their arguments; connector 1 joins them with AND
 * and 2 with OR.
 */
package app.query.builder;

import java.util.ArrayList;

public final class WhereGroup {
  public ArrayList<Object> conditions = new ArrayList();
  public ArrayList<Object> args = new ArrayList();
  public int connector;

  public final void addCondition(String s) {
    this.conditions.add(s);
  }
}
