import next.wo.Component;

/**
 * 
 * Page shown after the order is submitted; the session is terminated
 * immediately.
 */
public class Thanks extends Component {
	/**
	 * The session is ended as soon as this page wakes, so the order data no longer lives on after
	 * the thanks page.
	 */
	public void awake() {
		((Session) session()).terminate();
	}
}
