/*
 * Drives the shop application end to end without a server: each test passes Request objects to
 * Application.handleRequest and checks the returned HTML as text. The helper request keeps the
 * last page in the field page and builds the next query from it, so each test is a chain of clicks
 * that must follow the pages in order. JUnit creates a new instance for each test, so every test
 * starts with its own Application and an empty page.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import next.wo.Request;
import org.junit.Test;

/**
 * Each job of the shop, run through Application.handleRequest as the browser would.
 */
public class ShopTest {
	Application application = new Application();
	String page = "";

	/**
	 * Requests the page's session, clicking the link or button of that label with the form values.
	 */
	String request(String label, String form) {
		// The first s= in the page gives the session ID, which links and form actions carry. On an
		// empty page nothing matches, no s is sent, and handleRequest opens a new session.
		Matcher session = Pattern.compile("s=([\\w-]+)").matcher(page);
		// Takes the element number just before the label, as in a=3">Go< of a link or
		// value="3">Go< of a button.
		Matcher action = Pattern.compile("(\\d+)\">" + label + "<").matcher(page);
		// The action goes in the query even for a button, since Request merges query and form
		// values. A null form leaves the page's inputs untouched.
		String query = (session.find() ? "s=" + session.group(1) : "") + (action.find() ? "&a=" + action.group(1) : "");
		return page = application.handleRequest(new Request(query, form)).toString();
	}

	/**
	 * Starts a new session, chooses option 1 of input 0 to reach the sailboard list, then buys the
	 * sailboards given as option indexes, e.g. 0=0&0=1 for the first two.
	 */
	String order(String sailboards) {
		page = "";
		request("", null);
		request("Go", "0=1");
		return request("Buy", sailboards);
	}

	@Test
	public void start() {
		request("", null);
		assertTrue(page.contains("1 sessions, 1 active"));
		assertTrue(page.contains("Session 1: 1 requests"));
		// The first ten characters of Date.toString are weekday, month and day of month, so the
		// time of day does not matter.
		assertTrue(page.contains("<small>" + new Date().toString().substring(0, 10)));
	}

	@Test
	public void main() {
		request("", null);
		assertTrue(request("Go", "0=0").contains("<h1>Surfshops</h1>"));
	}

	@Test
	public void surfshops() {
		request("", null);
		request("Go", "0=0");
		assertTrue(page.contains("Banana Surfshop</h2>\n<ul><li>John Wayne</li><li>Jenna de Rosnay</li></ul>"));
		assertTrue(page.contains("Rad Swell</h2>\n<ul><li>Robby Naish</li><li>Nathalie Simon</li></ul>"));
		assertTrue(page.contains("Front Sailboards</h2>\n<ul><li>Alex Marlow</li><li>Sam Keller</li></ul>"));
		assertTrue(request("Surfshops", null).contains("<h1>Surfshops</h1>"));
		// Four requests so far in session 1: the start page, Go, Surfshops and Main.
		assertTrue(request("Main", null).contains("Session 1: 4 requests"));
	}

	@Test
	public void buy() {
		request("", null);
		request("Go", "0=1");
		for (String sailboard : new String[] { "Tiga 2.50 - 850", "Mistral Ecstasy - 1150", "Seatrend 8.6 - 1200",
				"Bic Macarena - 950", "F2 Axxis - 1050" })
			assertTrue(page.contains(">" + sailboard + "<"));
		assertTrue(request("Buy", "0=0&0=1").contains("<h1>Your order</h1>"));
	}

	@Test
	public void customerInfo() {
		order("0=0&0=1");
		assertTrue(page.contains("Tiga 2.50:\n850") && page.contains("Mistral Ecstasy:\n1150"));
		assertTrue(page.contains("Total: 2000"));
		// An empty but non-null form still applies the inputs, so the chosen sailboards become an
		// empty list.
		order("");
		assertFalse(page.contains("Total"));
		assertTrue(page.contains("You chose no sailboard."));
	}

	@Test
	public void thanks() {
		String customerInfo = order("0=0");
		assertTrue(request("Order", "0=Jo&1=Beach").contains("Thank you"));
		// The old page still names the first session. The assertion expects that ID to open a
		// second session, so ordering must have ended the first.
		page = customerInfo;
		assertTrue(request("", null).contains("Session 2:"));
	}

	@Test
	public void collection() throws InterruptedException {
		Application.FullGarbageCollection(); // finalizes the sessions of the other tests' applications
		Thread.sleep(500);
		System.runFinalization();
		application = new Application();
		order("0=0");
		request("Order", "0=Jo&1=Beach");
		// Three requests from order plus Order.
		assertEquals(4, application.requestCount());
		for (int i = 0; i < 6; i++)
			request("", null); // the tenth request collects
		// Polls for at most 5 seconds, 50 times 100 ms, and stops as soon as one session is left.
		for (int i = 0; i < 50 && application.activeSessions() > 1; i++)
			Thread.sleep(100); // Session.finalize() runs on the finalizer thread
		assertEquals(1, application.activeSessions());
	}
}
