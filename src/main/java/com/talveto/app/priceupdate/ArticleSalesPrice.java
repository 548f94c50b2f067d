package com.talveto.app.priceupdate;

import java.io.Serializable;

/**
 * One price of an article in a price list, e.g. key UVP and price 9.99.
 */
public class ArticleSalesPrice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	private String price;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
