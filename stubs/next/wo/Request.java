package next.wo;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Small replacement of the web framework's request: the values of the URL's query and, for a
 * submitted form, of its body.
 */
public class Request {

	public Request(String query, String form) {
		this.form = form;
		for (String pair : (Objects.toString(query, "") + "&" + Objects.toString(form, "")).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0)
				values.computeIfAbsent(decode(pair.substring(0, equals)), k -> new ArrayList<>())
						.add(decode(pair.substring(equals + 1)));
		}
	}

	static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	String value(String key) {
		return values(key).isEmpty() ? null : values(key).get(0);
	}

	List<String> values(String key) {
		return values.getOrDefault(key, List.of());
	}

	String form;
	Map<String, List<String>> values = new HashMap<>();
}
