package sofia.micro.jeroo;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain stand-in for the island of the island micro-world host that loads islands, with only the
 * members that MazeIsland calls. It is a grid of width x height squares, x from 0 (west) to
 * width - 1 and y from 0 (north) to height - 1, each holding the objects added to it. The outer
 * ring of squares is the shore and holds water from the start.
 */
public class Island {

  private final int width;
  private final int height;
  private final List<List<List<Object>>> squares = new ArrayList<List<List<Object>>>();

  /**
   * @param width - the number of squares from west to east
   * @param height - the number of squares from north to south
   */
  public Island(int width, int height) {
    this.width = width;
    this.height = height;
    for (int x = 0; x < width; x++) {
      List<List<Object>> column = new ArrayList<List<Object>>();
      for (int y = 0; y < height; y++) {
        List<Object> square = new ArrayList<Object>();
        if (x == 0 || y == 0 || x == width - 1 || y == height - 1)
          square.add(new Water());
        column.add(square);
      }
      this.squares.add(column);
    }
  }

  public int getWidth() {
    return this.width;
  }

  public int getHeight() {
    return this.height;
  }

  /**
   * Puts an object on the square at (x, y).
   */
  public void add(Object actor, int x, int y) {
    this.squares.get(x).get(y).add(actor);
  }

  /**
   * Gives the objects on the square at (x, y) that are instances of cls, or all of them when cls is
   * null.
   */
  public List<Object> getObjectsAt(int x, int y, Class<?> cls) {
    List<Object> found = new ArrayList<Object>();
    for (Object actor : this.squares.get(x).get(y))
      if (cls == null || cls.isInstance(actor))
        found.add(actor);
    return found;
  }
}
