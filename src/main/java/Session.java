/*
 * Per-user session that takes a number from the application's session counter. Each request counts
 * toward both the session and the application, and finalization lowers the application's
 * active-session count.
 */
import next.util.ImmutableVector;
import next.wo.WebSession;

public class Session extends WebSession {

	public Session() {
		Application app = (Application) application();
		setTimeOut(120.0);
		// The counter is incremented before it is read back, so the first session gets the number
		// 1.
		app.setSessionCount(app.sessionCount() + 1);
		sessionNumber = app.sessionCount();
	}

	public ImmutableVector selectedSailboards() {
		return selectedSailboards;
	}

	/**
	 * Called once per request, and Application.handleRequest uses the resulting total to decide
	 * when to collect garbage.
	 */
	public void awake() {
		Application app = (Application) application();
		app.setRequestCount(app.requestCount() + 1);
		requestCount++;
	}

	public void finalize() {
		Application app = (Application) application();
		System.out.println("Session " + this + " is going away!!!");
		app.setActiveSessions(app.activeSessions() - 1);
	}

	/*
	 * Attributes accessible
	 */
	public int requestCount;
	public int sessionNumber;
	public ImmutableVector selectedSailboards;
}
