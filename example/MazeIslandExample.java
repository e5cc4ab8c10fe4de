import sofia.micro.jeroo.Flower;
import sofia.micro.jeroo.Net;
import sofia.micro.jeroo.Water;

/**
 * Does the part of the micro-world host that loads islands: it creates a MazeIsland and shows it.
 * With no arguments the island is random; with one, it is made from that seed; with two, it is of
 * that width and height; with three, of that width and height from that seed.
 */
public class MazeIslandExample {

  public static void main(String[] args) {
    MazeIsland island;
    if (args.length == 0)
      island = new MazeIsland();
    else if (args.length == 1)
      island = new MazeIsland(Long.parseLong(args[0]));
    else if (args.length == 2)
      island = new MazeIsland(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
    else
      island = new MazeIsland(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
          Long.parseLong(args[2]));
    System.out.print(show(island));
  }

  /**
   * Gives the island one line a row from y = 0 down, one character a square: ~ water, # net,
   * * flower and . open land.
   */
  public static String show(MazeIsland island) {
    StringBuilder text = new StringBuilder();
    for (int y = 0; y < island.getHeight(); y++) {
      for (int x = 0; x < island.getWidth(); x++) {
        if (!island.getObjectsAt(x, y, Water.class).isEmpty())
          text.append('~');
        else if (!island.getObjectsAt(x, y, Net.class).isEmpty())
          text.append('#');
        else if (!island.getObjectsAt(x, y, Flower.class).isEmpty())
          text.append('*');
        else
          text.append('.');
      }
      text.append('\n');
    }
    return text.toString();
  }
}
