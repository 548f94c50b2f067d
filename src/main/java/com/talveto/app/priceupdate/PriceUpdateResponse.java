/*
 * Public-field shape of a price-update reply: a code, a result flag, a message and per-article
 * price entries with their sales prices.
 */
package com.talveto.app.priceupdate;

import java.util.List;

public class PriceUpdateResponse {

	public String code;
	public boolean result;
	public String message;
	public List<ArticlePrice> data;

	public class ArticlePrice {
		public String articleId;
		public String systemId;
		public String articleNumber;
		public String uuid;
		public long lastUpdatedDate;
		public List<ArticleSalesPrice> articleSalesPrices;

	}
}
