package next.wo;

/**
 * Small replacement of the web framework's response: the page's HTML.
 */
public class Response {

	public void appendContentString(String s) {
		content.append(s);
	}

	public String toString() {
		return content.toString();
	}

	StringBuilder content = new StringBuilder();
}
