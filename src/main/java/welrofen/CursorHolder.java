/*
 * Mutable holder for a single Cursor; both constructors leave the field null.
 */
package welrofen;

import android.database.Cursor;

import app.util.DimensionUtils;

public final class CursorHolder {
  
  public CursorHolder() {
  }

  public CursorHolder(DimensionUtils dimensionUtils) {
  }
  
  public Cursor cursor;
}
