import java.util.Date;

import next.wo.Request;
import next.wo.Response;
import next.wo.WebApplication;
import next.wo.WebSession;

/**
 * The root object definitition of the application.
 */
public class Application extends WebApplication {

	/**
	 * The start time and the request count are set here, once per application instance, and are
	 * later read through upSince() and requestCount().
	 */
	public Application() {
		super();
		System.out.println("Welcome to CyberWind -- In Java !");
		upSince = new Date();
		requestCount = 0;
	}

	public WebSession createSession() {
		// This is incremented for each new session and decremented again in Session.finalize(), so
		// the count depends on sessions being finalized.
		activeSessions++;
		return new Session();
	}

	/*
	 * accessors
	 */
	public int requestCount() {
		return requestCount;
	}

	public void setRequestCount(int c) {
		requestCount = c;
	}

	public int sessionCount() {
		return sessionCount;
	}

	public void setSessionCount(int c) {
		sessionCount = c;
	}

	public int activeSessions() {
		return activeSessions;
	}

	public void setActiveSessions(int c) {
		activeSessions = c;
	}

	public String upSince() {
		return upSince.toString();
	}

	/**
	 * Takes a client request and returns the appropriate response, forcing a
	 * full garbage collection every tenth request.
	 * 
	 * @see next.wo.WebApplication#handleRequest
	 * @return the response
	 * @param r
	 *            the request
	 */
	public Response handleRequest(Request r) {
		// The count is incremented by Session.awake() within super.handleRequest. The tenth, twentieth
		// and later requests each trigger the collection after their response has been built.
		Response aResponse = super.handleRequest(r);
		if ((requestCount % 10) == 0)
			FullGarbageCollection();
		return aResponse;
	}

	/**
	 * Assuming that calling Runtime.gc() forces a full GC, then if we keep
	 * calling that method, free memory should keep rising. But we'll stop when
	 * it stops rising, like when there are no more objects to collect
	 */
	public static void FullGarbageCollection() {
		long freeMem, previousFreeMem;
		Runtime r = Runtime.getRuntime();
		System.out.println("Forcing full garbage collection...");
		freeMem = r.freeMemory();
		System.out.println("Free : " + freeMem);
		// The loop always calls gc() at least once. It stops on the first pass where free memory
		// does not rise, for example 500 then 800 then 800.
		do {
			previousFreeMem = freeMem;
			r.gc();
			freeMem = r.freeMemory();
		} while (freeMem > previousFreeMem);
		// Pending finalizers run only after the loop. This is the point where Session.finalize()
		// can lower the active session count.
		r.runFinalization(); // run pending finalize() methods
		System.out.println("Free : " + freeMem);
		System.out.println("...done");
	}

	/*
	 * Publicly accessible state
	 */
	public int sessionCount;
	public int requestCount;
	public Date upSince;
	public int activeSessions;

}
