package next.util;

/**
 * Replacement of the framework's collection type; the code casts ImmutableVector to it.
 */
public class MutableVector extends ImmutableVector {
}
