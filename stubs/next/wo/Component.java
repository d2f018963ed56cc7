package next.wo;

import java.lang.reflect.Field;

import next.util.ImmutableHashtable;

/**
 * Small replacement of the web framework's component: a page or a part of one, rendered from its
 * template Name.html with its bindings resolved against it.
 */
public class Component {

	public WebApplication application() {
		return WebApplication.application;
	}

	public WebSession session() {
		return application().session;
	}

	public void awake() {
	}

	public void appendToResponse(Response aResponse, Context aContext) {
		Element.template(getClass().getName()).render(this, aResponse, aContext);
	}

	/**
	 * Resolves a key path step by step: a hashtable by its key, else a public no-argument method,
	 * else a field.
	 */
	public Object valueForKeyPath(String path) {
		Object o = this;
		try {
			for (String key : path.split("\\."))
				o = o instanceof ImmutableHashtable ? ((ImmutableHashtable) o).get(key) : valueForKey(o, key);
			return o;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sets the last key of the path on what the rest of it resolves to.
	 */
	public void takeValueForKeyPath(Object value, String path) {
		int dot = path.lastIndexOf('.');
		Object o = dot < 0 ? this : valueForKeyPath(path.substring(0, dot));
		String key = path.substring(dot + 1);
		try {
			if (o instanceof ImmutableHashtable)
				((ImmutableHashtable) o).put(key, value);
			else
				field(o, key).set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static Object valueForKey(Object o, String key) throws ReflectiveOperationException {
		try {
			return o.getClass().getMethod(key).invoke(o);
		} catch (NoSuchMethodException e) {
			return field(o, key).get(o);
		}
	}

	static Field field(Object o, String key) throws NoSuchFieldException {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(key)) {
					f.setAccessible(true);
					return f;
				}
		throw new NoSuchFieldException(key);
	}
}
