package common.commons;

import java.io.Serializable;

/**
 * One price of an article under a price list key, e.g. UVP.
 */
public class PriceList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	private String price;

	public String getKey() {
		return key;
	}

	public String getPrice() {
		return price;
	}
}
