package sofia.micro.jeroo;

/**
 * A plain stand-in for the net piece of the island micro-world host that loads islands.
 */
public class Net {
}
