/*
 * Holds a raw list of items together with one checked flag.
 */
package app.media;

import java.util.ArrayList;

public final class SelectionState {
  public ArrayList items;
  public boolean checked;
}
