package sofia.util;

/**
 * A plain stand-in for the random number generator of the island micro-world host that loads
 * islands. java.util.Random does the work.
 */
public class Random extends java.util.Random {

  private static final Random GENERATOR = new Random();

  private Random() {
    super();
  }

  /**
   * @param seed - the seed, so that the same seed gives the same numbers
   */
  public Random(long seed) {
    super(seed);
  }

  /**
   * @return the one generator shared by all its callers, made once and not seeded
   */
  public static Random generator() {
    return GENERATOR;
  }
}
