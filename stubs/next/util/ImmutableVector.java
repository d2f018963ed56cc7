package next.util;

/**
 * Replacement of the framework's collection type, a plain java.util.Vector.
 */
public class ImmutableVector extends java.util.Vector<Object> {
}
