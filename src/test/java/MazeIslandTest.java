/*
 * Checks MazeIsland only through what it exposes: its size, the objects on each square and its
 * text from MazeIslandExample.show. Cell squares have odd x and odd y, and the squares between two
 * cells act as walls that are open when they hold no water. Three shared helpers do the checks:
 * squaresWith finds the squares holding one kind of object, netsOnCellsButTheLast checks where
 * nets stand, and assertOneRoute checks that the open walls join the cells as a tree. OwnIsland
 * overrides both planting hooks, so one test can check planting apart from maze carving.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;

import sofia.micro.jeroo.Flower;
import sofia.micro.jeroo.Net;
import sofia.micro.jeroo.Water;

public class MazeIslandTest {

  @Test
  public void theSameSeedGivesTheSameIsland() {
    String island = MazeIslandExample.show(new MazeIsland(21, 21, 7));
    assertEquals(island, MazeIslandExample.show(new MazeIsland(21, 21, 7)));
    // Comparing the shown text covers the water, nets and flowers together, so any difference
    // between seeds 7 and 8 makes the texts unequal.
    assertNotEquals(island, MazeIslandExample.show(new MazeIsland(21, 21, 8)));
  }

  @Test
  public void sizesAreOdd() {
    // Even sizes are expected to grow by one, so 8 by 10 becomes 9 by 11.
    MazeIsland chosen = new MazeIsland(8, 10);
    assertEquals(9, chosen.getWidth());
    assertEquals(11, chosen.getHeight());
    for (MazeIsland random : new MazeIsland[] { new MazeIsland(), new MazeIsland(5L) })
      for (int size : new int[] { random.getWidth(), random.getHeight() })
        assertTrue(size % 2 == 1 && size >= 5 && size <= 13);
  }

  @Test
  public void everyCellJoinsEveryOtherByOneRoute() {
    assertOneRoute(new MazeIsland(21, 21, 3));
  }

  @Test
  public void aMazeOneCellWideIsBuilt() {
    MazeIsland island = new MazeIsland(3, 11, 1);
    assertOneRoute(island);
    // A 3 by 11 island has 1 * 5 = 5 cells, so 4 nets means a net on each cell but the last.
    assertEquals(4, netsOnCellsButTheLast(island));
  }

  @Test
  public void aSmallMazeHasANetOnEveryCellButTheLast() {
    // A 9 by 9 island has 4 * 4 = 16 cells, so 15 nets again means all cells but the last.
    assertEquals(15, netsOnCellsButTheLast(new MazeIsland(9, 9, 1)));
  }

  @Test
  public void aLargeMazeHasSevenToFourteenNets() {
    int nets = netsOnCellsButTheLast(new MazeIsland(21, 21, 1));
    // Here 21 by 21 gives 10 * 10 = 100 cells, far more than the nets expected.
    assertTrue(nets >= 7 && nets <= 14);
  }

  @Test
  public void flowersGrowOnlyOnEmptySquares() {
    MazeIsland island = new MazeIsland(9, 9, 5);
    List<Point> flowers = squaresWith(island, Flower.class);
    assertFalse(flowers.isEmpty());
    for (Point square : flowers) {
      assertTrue(island.getObjectsAt(square.x, square.y, Water.class).isEmpty());
      assertTrue(island.getObjectsAt(square.x, square.y, Net.class).isEmpty());
    }
  }

  /** A subclass that plants its own nets and flowers, as MazeIsland invites. */
  private static class OwnIsland extends MazeIsland {
    OwnIsland() {
      super(11, 9, 42);
    }

    @Override
    protected void plantNets() {
      this.add(new Net(), 1, 1);
    }

    @Override
    protected void plantFlowers(double percentChance) {
      this.add(new Flower(), this.getWidth() - 2, this.getHeight() - 2);
    }
  }

  @Test
  public void aSubclassPlantsItsOwnNetsAndFlowersOnAWholeMaze() {
    MazeIsland island = new OwnIsland();
    assertOneRoute(island);
    assertEquals(List.of(new Point(1, 1)), squaresWith(island, Net.class));
    // The flower square is (11 - 2, 9 - 2) = (9, 7).
    assertEquals(List.of(new Point(9, 7)), squaresWith(island, Flower.class));
  }

  private static List<Point> squaresWith(MazeIsland island, Class<?> cls) {
    List<Point> squares = new ArrayList<Point>();
    // With x in the outer loop, squares come out column by column, and the exact-list checks above
    // rely on that order.
    for (int x = 0; x < island.getWidth(); x++)
      for (int y = 0; y < island.getHeight(); y++)
        if (!island.getObjectsAt(x, y, cls).isEmpty())
          squares.add(new Point(x, y));
    return squares;
  }

  /** Checks that the nets stand on cell squares, never the bottom-right one, and counts them. */
  private static int netsOnCellsButTheLast(MazeIsland island) {
    List<Point> nets = squaresWith(island, Net.class);
    for (Point net : nets) {
      assertTrue(net.x % 2 == 1 && net.y % 2 == 1);
      assertNotEquals(new Point(island.getWidth() - 2, island.getHeight() - 2), net);
    }
    return nets.size();
  }

  /**
   * Checks that every cell square can be reached from (1, 1) over squares without water, and that
   * exactly cells - 1 of the walls between two cells are open.
   */
  private static void assertOneRoute(MazeIsland island) {
    int width = island.getWidth();
    int height = island.getHeight();
    // For example, 21 by 21 gives 10 * 10 = 100 cells.
    int cells = (width / 2) * (height / 2);
    int openWalls = 0;
    for (int x = 1; x < width - 1; x++)
      for (int y = 1; y < height - 1; y++)
        if ((x + y) % 2 == 1 && island.getObjectsAt(x, y, Water.class).isEmpty())
          openWalls++;
    assertEquals(cells - 1, openWalls);

    boolean[][] seen = new boolean[width][height];
    Deque<Point> queue = new ArrayDeque<Point>(List.of(new Point(1, 1)));
    seen[1][1] = true;
    int reached = 0;
    while (!queue.isEmpty()) {
      Point square = queue.remove();
      // Wall squares are passed through but not counted, so reached counts only cells.
      if (square.x % 2 == 1 && square.y % 2 == 1)
        reached++;
      // Only squares without water are queued, and the shore ring is water, so every queued square
      // is inside the ring and its four neighbours stay within the arrays.
      for (Point next : List.of(new Point(square.x + 1, square.y), new Point(square.x - 1, square.y),
          new Point(square.x, square.y + 1), new Point(square.x, square.y - 1)))
        if (!seen[next.x][next.y] && island.getObjectsAt(next.x, next.y, Water.class).isEmpty()) {
          seen[next.x][next.y] = true;
          queue.add(next);
        }
    }
    assertEquals(cells, reached);
  }
}
