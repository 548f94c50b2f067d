/*
 * Holds one outgoing mail as a serializable bean: recipient and sender addresses, a subject, a map
 * of image lists and a map of template values. The class declares setters only and no getters.
 */
package common.commons;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An e-mail for the mail service: addresses, subject, the template's images and values.
 */
public class Mail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String to_addresses;

	private String from_addresses;

	private String subject;

	private Map<String, List<String>> imagesMap;

	private Map<String, String> values;

	public void setTo_addresses(String to_addresses) {
		this.to_addresses = to_addresses;
	}

	public void setFrom_addresses(String from_addresses) {
		this.from_addresses = from_addresses;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * The map is stored by reference, so later changes to the caller's map show in this mail.
	 */
	public void setImagesMap(Map<String, List<String>> imagesMap) {
		this.imagesMap = imagesMap;
	}

	public void setValues(Map<String, String> values) {
		this.values = values;
	}
}
