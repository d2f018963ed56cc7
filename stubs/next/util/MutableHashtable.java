package next.util;

/**
 * Replacement of the framework's collection type; the code casts ImmutableHashtable to it.
 */
public class MutableHashtable extends ImmutableHashtable {
}
