package next.wo;

import java.util.UUID;

/**
 * Small replacement of the web framework's session: it keeps the current page until it is
 * terminated or idle past its time-out.
 */
public class WebSession {

	public WebApplication application() {
		return WebApplication.application;
	}

	public void setTimeOut(double seconds) {
		timeOut = seconds;
	}

	public void terminate() {
		terminated = true;
	}

	public void awake() {
	}

	boolean timedOut() {
		return System.currentTimeMillis() - lastUsed > timeOut * 1000;
	}

	String sessionID = UUID.randomUUID().toString();
	double timeOut;
	long lastUsed;
	boolean terminated;
	Component page;
	Context context;
}
