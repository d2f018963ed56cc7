package next.wo;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * Small replacement of the web framework's application: it keeps the sessions, runs each request
 * on the session's current page and serves the pages over HTTP.
 */
public class WebApplication {

	public WebApplication() {
		application = this;
	}

	/**
	 * Creates the project's class Application and serves it on the port given by the system
	 * property port, 8080 by default.
	 */
	public static void main(String[] args) throws Exception {
		WebApplication app = (WebApplication) Class.forName("Application").getDeclaredConstructor()
				.newInstance();
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.getInteger("port", 8080)), 0);
		server.createContext("/", exchange -> {
			String form = null;
			if (exchange.getRequestMethod().equals("POST"))
				form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Response response = app.handleRequest(new Request(exchange.getRequestURI().getRawQuery(), form));
			byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	public WebSession createSession() {
		return new WebSession();
	}

	/**
	 * Runs one request on the session it names, or on a new one, and renders the resulting page.
	 * A terminated session is dropped once its response is built.
	 */
	public Response handleRequest(Request r) {
		sessions.values().removeIf(s -> s.timedOut());
		session = sessions.get(r.value("s"));
		if (session == null) {
			session = createSession();
			sessions.put(session.sessionID, session);
		}
		session.lastUsed = System.currentTimeMillis();
		try {
			session.awake();
			Component page = session.page;
			if (page == null)
				page = pageWithName("Main");
			else {
				page.awake();
				Context last = session.context;
				if (r.form != null)
					last.inputs.forEach((id, input) -> input.accept(r.values(id)));
				if (last.actions.containsKey(r.value("a"))) {
					Component next = last.actions.get(r.value("a")).get();
					if (next != null)
						page = next;
				}
			}
			session.page = page;
			session.context = new Context();
			Response response = new Response();
			page.appendToResponse(response, session.context);
			if (session.terminated)
				sessions.remove(session.sessionID);
			return response;
		} finally {
			session = null;
		}
	}

	/**
	 * Creates the component class of that name and wakes it.
	 */
	public Component pageWithName(String name) {
		try {
			Component page = (Component) Class.forName(name).getDeclaredConstructor().newInstance();
			page.awake();
			return page;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static WebApplication application;
	WebSession session;
	Map<String, WebSession> sessions = new HashMap<>();
}
