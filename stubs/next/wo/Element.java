package next.wo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import next.util.MutableVector;

/**
 * Small replacement of the web framework's template elements. A template is HTML with elements
 * <wo:type binding="key.path">...</wo:type> or <wo:type .../>; a type that is none of those below
 * is a nested component by that name.
 */
class Element {

	static final Pattern TAG = Pattern.compile("<(/?)wo:(\\w+)((?:\\s+\\w+=\"[^\"]*\")*)\\s*(/?)>");
	static final Pattern BINDING = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	Element(String type) {
		this.type = type;
	}

	/**
	 * Reads and parses the template of the component class of that name.
	 */
	static Element template(String name) {
		try (InputStream in = Element.class.getResourceAsStream("/" + name + ".html")) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			Deque<Element> open = new ArrayDeque<>(List.of(new Element("template")));
			Matcher tag = TAG.matcher(html);
			int at = 0;
			while (tag.find()) {
				open.peek().content.add(text(html.substring(at, tag.start())));
				at = tag.end();
				if (tag.group(1).equals("/")) {
					open.pop();
					continue;
				}
				Element element = new Element(tag.group(2));
				Matcher binding = BINDING.matcher(tag.group(3));
				while (binding.find())
					element.bindings.put(binding.group(1), binding.group(2));
				open.peek().content.add(element);
				if (tag.group(4).isEmpty())
					open.push(element);
			}
			open.peek().content.add(text(html.substring(at)));
			return open.peek();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static Element text(String text) {
		Element element = new Element("text");
		element.text = text;
		return element;
	}

	static String escape(Object o) {
		return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	Object value(Component c, String binding) {
		return c.valueForKeyPath(bindings.get(binding));
	}

	void render(Component c, Response r, Context context) {
		switch (type) {
		case "text":
			r.appendContentString(text);
			break;
		case "template":
			renderContent(c, r, context);
			break;
		case "string":
			// Always escapes the value. The framework's string element has an escapeHTML binding,
			// which this stub ignores.
			r.appendContentString(escape(value(c, "value")));
			break;
		case "repetition":
			for (Object item : (List<?>) value(c, "list")) {
				c.takeValueForKeyPath(item, bindings.get("item"));
				renderContent(c, r, context);
			}
			break;
		case "conditional":
			Object condition = value(c, "condition");
			// Any negate binding negates here, whatever its value, whereas the framework evaluates
			// negate as a boolean binding.
			if ((condition != null && !condition.equals(false)) != bindings.containsKey("negate"))
				renderContent(c, r, context);
			break;
		case "hyperlink":
			r.appendContentString("<a href=\"?s=" + c.session().sessionID + "&amp;a=" + action(c, context) + "\">");
			renderContent(c, r, context);
			r.appendContentString("</a>");
			break;
		case "form":
			r.appendContentString("<form method=\"post\" action=\"?s=" + c.session().sessionID + "\">");
			renderContent(c, r, context);
			r.appendContentString("</form>");
			break;
		case "submit":
			r.appendContentString("<button name=\"a\" value=\"" + action(c, context) + "\">");
			renderContent(c, r, context);
			r.appendContentString("</button>");
			break;
		case "textfield":
			String id = context.add(context.inputs,
					values -> c.takeValueForKeyPath(values.get(0), bindings.get("value")));
			r.appendContentString("<input name=\"" + id + "\" value=\"" + escape(value(c, "value")) + "\">");
			break;
		case "popup":
		case "browser":
			renderSelect(c, r, context, type.equals("browser"));
			break;
		default:
			c.application().pageWithName(type).appendToResponse(r, context);
		}
	}

	void renderContent(Component c, Response r, Context context) {
		for (Element element : content)
			element.render(c, r, context);
	}

	String action(Component c, Context context) {
		return context.add(context.actions, () -> (Component) value(c, "action"));
	}

	/**
	 * A pop-up sets its selection to the chosen item, a browser its selections to a MutableVector
	 * of the chosen items; the options are the list's items, or the displayString for each item.
	 */
	void renderSelect(Component c, Response r, Context context, boolean multiple) {
		List<?> list = (List<?>) value(c, "list");
		String selection = multiple ? "selections" : "selection";
		Object selected = value(c, selection);
		String id = context.add(context.inputs, values -> {
			MutableVector chosen = new MutableVector();
			for (String index : values)
				chosen.addElement(list.get(Integer.parseInt(index)));
			c.takeValueForKeyPath(multiple ? chosen : chosen.get(0), bindings.get(selection));
		});
		r.appendContentString("<select name=\"" + id + (multiple ? "\" multiple>" : "\">"));
		for (int i = 0; i < list.size(); i++) {
			Object item = list.get(i);
			if (bindings.containsKey("item"))
				c.takeValueForKeyPath(item, bindings.get("item"));
			boolean isSelected = multiple ? selected != null && ((List<?>) selected).contains(item)
					: item.equals(selected);
			r.appendContentString("<option value=\"" + i + (isSelected ? "\" selected>" : "\">")
					+ escape(bindings.containsKey("displayString") ? value(c, "displayString") : item) + "</option>");
		}
		r.appendContentString("</select>");
	}

	String type, text;
	Map<String, String> bindings = new HashMap<>();
	List<Element> content = new ArrayList<>();
}
