package sofia.micro.jeroo;

/**
 * A plain stand-in for the flower piece of the island micro-world host that loads islands.
 */
public class Flower {
}
