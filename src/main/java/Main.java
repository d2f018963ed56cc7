/*
 * Offers two menu options and sends the user to the Surfshops page or the Buy page, depending on
 * the option chosen.
 */
import next.util.ImmutableVector;
import next.util.MutableVector;
import next.wo.Component;
import next.wo.WebApplication;

public class Main extends Component {

	/**
	 * The allOptions field initializer runs before this body, so the vector already exists when
	 * the options are added.
	 */
	public Main() throws Exception {

		((MutableVector) allOptions).addElement("See surfshop information");
		((MutableVector) allOptions).addElement("Buy a new sailboard");
	}

	/**
	 * Matches the chosen string by position against the two options. Any other value returns null.
	 */
	public Component pickOption() {
		WebApplication application = application();
		if (currentOption.equals(allOptions.elementAt(0)))
			return application.pageWithName("Surfshops");
		if (currentOption.equals(allOptions.elementAt(1)))
			return application.pageWithName("Buy");
		return null;
	}

	// attributes
	protected ImmutableVector allOptions = new MutableVector();
	protected String currentOption;
}
