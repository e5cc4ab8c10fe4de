package sofia.micro.jeroo;

/**
 * A plain stand-in for the water piece of the island micro-world host that loads islands. It marks
 * a square that Jeroos can't cross.
 */
public class Water {
}
