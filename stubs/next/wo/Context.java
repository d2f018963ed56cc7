package next.wo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Small replacement of the web framework's context: the form inputs and actions of one rendered
 * page, by the element number that the page's HTML names them with.
 */
public class Context {

	/**
	 * Adds an input or an action under the next element number.
	 */
	<T> String add(Map<String, T> elements, T element) {
		String id = "" + (inputs.size() + actions.size());
		elements.put(id, element);
		return id;
	}

	Map<String, Consumer<List<String>>> inputs = new HashMap<>();
	Map<String, Supplier<Component>> actions = new HashMap<>();
}
