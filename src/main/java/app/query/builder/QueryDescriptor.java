/*
 * Carries either a rendered SQL statement or a keyed set of handlers, and both share the fields
 * sql and args. The constructor used fixes kind. The no-argument constructor fills the map through
 * register, resolve reads it, and toString formats only kind 0.
 */
package app.query.builder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zd.a4_2;
import zd.b0_2;
import zd.f0_2;
import zd.g0_2;
import zd.h0_2;
import zd.i0_2;
import zd.j0_2;
import zd.p_2;
import zd.q_2;
import zd.v_2;
import zd.w;
import zd.x_2;
import zd.y4_2;
import zd.y_2;

// kind 0 holds SQL text with its arguments; kind 1 holds a registry of function handlers by code
public final class QueryDescriptor {
  public final int kind;
  public Serializable sql;
  public Object args;

  public QueryDescriptor(String sql, ArrayList args) {
    this.kind = 0;
    new ArrayList<>();
    this.sql = sql;
    this.args = args;
  }

  public QueryDescriptor() {
    this.kind = 1;
    this.sql = new HashMap();
    this.args = new h0_2();
    this.register(new v_2());
    this.register(new x_2());
    this.register(new y_2());
    this.register(new b0_2());
    this.register(new f0_2());
    this.register(new g0_2());
    this.register(new i0_2());
  }

  /**
   * Runs y4_2.c on scope first, then dispatches a q_2 follower by its n to the mapped handler, or
   * to the h0_2 in args when n is not a key; any other follower is returned unchanged. Needs kind
   * 1, since sql is cast to Map.
   */
  public final p_2 resolve(a4_2 scope, p_2 follower) {
    y4_2.c(scope);
        if (follower instanceof q_2) {
            q_2 baseFollower = (q_2) follower;
            ArrayList callArgs = baseFollower.o;
            String name = baseFollower.n;

            w fm;
            if (((Map) this.sql).containsKey(name)) {
                fm = (w) ((Map) this.sql).get(name);
            } else {
                fm = (h0_2) this.args;
            }
            return fm.a(name, scope, callArgs);
        } else {
            return follower;
        }
    }

    public final void register(w handler) {
        for (j0_2 entry : (ArrayList<j0_2>) handler.a) {
            // Keys are decimal strings, so n 42 gives "42"; a later handler listing the same code
            // replaces the earlier one.
            String key = Integer.valueOf(entry.n).toString();
            ((Map) this.sql).put(key, handler);
        }
    }

    @Override
    public final String toString() {
        switch(this.kind) {
            case 0:
                return "SqlWithArgs [sql=" + (String)this.sql + ", args=" + (ArrayList)this.args + "]";
            default:
                return super.toString();
        }
    }
}
