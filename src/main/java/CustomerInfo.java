/*
 * Shows the customer form for the sailboards stored in the session and sums their prices into an
 * order total each time the page is rendered. Submitting the form leads on to the Thanks page.
 */
import next.util.ImmutableHashtable;
import next.util.ImmutableVector;
import next.util.MutableHashtable;
import next.wo.Component;
import next.wo.Context;
import next.wo.Response;

/**
 * 
 * The CustomerInfo collects the customer data and determines the order total.
 */
public class CustomerInfo extends Component {
	/**
	 * Starts a fresh empty customer table on every awake, so values from an earlier request are
	 * not kept.
	 */
	public void awake() {
		customer = new MutableHashtable();
	}

	public void appendToResponse(Response aResponse, Context aContext) {
		ImmutableVector selections = ((Session) session()).selectedSailboards();
		int number = selections.size();

		System.out.println("CustomerInfo appendToResponse");
		// Reset before summing so that repeated renders do not add up. For example, prices "850"
		// and "1150" give 2000.
		orderTotal = 0;
		for (int i = 0; i < number; i++) {
			currentSailboard = (ImmutableHashtable) selections.elementAt(i);
			orderTotal += Integer.parseInt((String) currentSailboard
					.get("price"));
		}
		super.appendToResponse(aResponse, aContext);
	}

	/**
	 * Returns this page while the session holds any selections, and null otherwise.
	 */
	public Component isSelectionNonEmpty() {
		if (((Session) session()).selectedSailboards.size() != 0)
			return this;
		else
			return null;
	}

	public Component submitCustomerInfo() {
		return application().pageWithName("Thanks");
	}

	protected ImmutableHashtable currentSailboard;
	protected int orderTotal;
	protected MutableHashtable customer;
}
