/*
 * Builds a fixed list of three surfshops for a template to iterate. Each shop is a hashtable
 * holding a name string and a vector of employee names. Actions lead to the Main or Buy page.
 */
import next.util.ImmutableHashtable;
import next.util.ImmutableVector;
import next.util.MutableHashtable;
import next.util.MutableVector;
import next.wo.Component;

/**
 * A component or page that lists some surfshops along with their employees.
 * 
 */
public class Surfshops extends Component {
	/**
	 * The allSurfshops field initializer has already created the vector before this body runs.
	 * aShop and employeeList are rebound to new objects for each shop, so no two entries share a
	 * table or an employee list.
	 */
	public Surfshops() throws Exception {
		MutableHashtable aShop;
		MutableVector employeeList;

		aShop = new MutableHashtable();
		aShop.put("name", "Banana Surfshop");
		employeeList = new MutableVector();
		employeeList.addElement("John Wayne");
		employeeList.addElement("Jenna de Rosnay");
		// The "employees" key holds a vector while "name" holds a string, so code reading a shop
		// must treat the two values differently.
		aShop.put("employees", employeeList);
		((MutableVector) allSurfshops).addElement(aShop);
		aShop = new MutableHashtable();
		aShop.put("name", "Rad Swell");
		employeeList = new MutableVector();
		employeeList.addElement("Robby Naish");
		employeeList.addElement("Nathalie Simon");
		aShop.put("employees", employeeList);
		((MutableVector) allSurfshops).addElement(aShop);
		aShop = new MutableHashtable();
		aShop.put("name", "Redwood City Front Sailboards");
		employeeList = new MutableVector();
		employeeList.addElement("Alex Marlow");
		employeeList.addElement("Sam Keller");
		aShop.put("employees", employeeList);
		((MutableVector) allSurfshops).addElement(aShop);
	}

	public Component surfshopsPage() {
		return null;
	}

	public Component mainPage() {
		// Looks up the Main page by name and returns it as the next page.
		return application().pageWithName("Main");
	}

	public Component buyPage() {
		return application().pageWithName("Buy");
	}

	protected ImmutableVector allSurfshops = new MutableVector();
	protected ImmutableHashtable currentSurfshop;
	protected String currentEmployee;
}
