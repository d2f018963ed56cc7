import java.util.Date;

import next.wo.Component;

/**
 * A footer component showing the current date.
 * 
 */
public class Footer extends Component {
	public String date() throws Exception {
		// A new Date is created on every call, so each render shows the current time.
		return (new Date()).toString();
	}
}
