package next.util;

/**
 * Replacement of the framework's collection type, a plain java.util.Hashtable.
 */
public class ImmutableHashtable extends java.util.Hashtable<Object, Object> {
}
