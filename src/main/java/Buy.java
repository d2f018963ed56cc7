/*
 * Builds a fixed catalog of five sailboards, each a hashtable holding a name and a price, for the
 * template to list. It can describe whichever board is current and hands the user on to the
 * customer information page.
 */
import next.util.ImmutableHashtable;
import next.util.ImmutableVector;
import next.util.MutableHashtable;
import next.util.MutableVector;
import next.wo.Component;

/**
 * The page or component where the browsing user can buy sailboards. It holds
 * all known sailboards along with their prices.
 */
public class Buy extends Component {
	/**
	 * Prices are stored as digit-only strings because CustomerInfo later sums them with
	 * Integer.parseInt. A non-numeric price would make that sum throw.
	 */
	public Buy() throws Exception {
		MutableHashtable aSailboard1, aSailboard2, aSailboard3, aSailboard4, aSailboard5;
		aSailboard1 = new MutableHashtable();
		aSailboard2 = new MutableHashtable();
		aSailboard3 = new MutableHashtable();
		aSailboard4 = new MutableHashtable();
		aSailboard5 = new MutableHashtable();
		// The field is typed as ImmutableVector, so each addElement below needs a cast back to
		// MutableVector.
		allSailboards = new MutableVector();
		aSailboard1.put("name", "Tiga 2.50");
		aSailboard1.put("price", "850");
		((MutableVector) allSailboards).addElement(aSailboard1);
		aSailboard2.put("name", "Mistral Ecstasy");
		aSailboard2.put("price", "1150");
		((MutableVector) allSailboards).addElement(aSailboard2);
		aSailboard3.put("name", "Seatrend 8.6");
		aSailboard3.put("price", "1200");
		((MutableVector) allSailboards).addElement(aSailboard3);
		aSailboard4.put("name", "Bic Macarena");
		aSailboard4.put("price", "950");
		((MutableVector) allSailboards).addElement(aSailboard4);
		aSailboard5.put("name", "F2 Axxis");
		aSailboard5.put("price", "1050");
		((MutableVector) allSailboards).addElement(aSailboard5);
	}

	/**
	 * Joins the current board's name and price, e.g. "Tiga 2.50 - 850". It returns null while no
	 * board is current.
	 */
	public String currentSailboardDescription() {
		if (currentSailboard != null)
			return currentSailboard.get("name") + " - "
					+ currentSailboard.get("price");
		else
			return null;
	}

	/**
	 * Navigation action that returns the CustomerInfo page, looked up by name.
	 */
	public Component buy() {
		return application().pageWithName("CustomerInfo");
	}

	protected ImmutableVector allSailboards;
	protected ImmutableHashtable currentSailboard;
}
