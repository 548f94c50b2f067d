package common.commons;

import java.io.Serializable;

/**
 * Request filters of a Header; no request of the kiosk sets any.
 */
public class Filters implements Serializable {

	private static final long serialVersionUID = 1L;
}
