/*
 * Serializable carrier for an article's sales prices, identified by article and system ids plus a
 * uuid that only the setter fills. Prices accumulate through the fluent addArticleSalesPrice
 * methods. These create the list on first use, so chained adds work after any constructor.
 */
package com.talveto.app.priceupdate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticlePriceInfo implements Serializable {
	/**
	 * The version id is fixed at 1, so serialized forms stay readable across compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;
	private List<ArticleSalesPrice> articleSalesPrices;
	private Long articleId;
	private Long systemId;
	private String uuid;
	
	public ArticlePriceInfo(Long articleId, Long systemId,
			List<ArticleSalesPrice> articleSalesPrices) {
		super();
		// The list is stored by reference, so later adds through addArticleSalesPrice also change
		// the caller's list.
		this.articleSalesPrices = articleSalesPrices;
		this.articleId = articleId;
		this.systemId = systemId;
	}
	public ArticlePriceInfo(Long articleId, Long systemId) {
		super();
		this.articleId = articleId;
		this.systemId = systemId;
	}
	public ArticlePriceInfo() {
	}
	
	public List<ArticleSalesPrice> getArticleSalesPrices() {
		return articleSalesPrices;
	}
	public void setArticleSalesPrices(List<ArticleSalesPrice> articleSalesPrices) {
		this.articleSalesPrices = articleSalesPrices;
	}
	
	public Long getArticleId() {
		return articleId;
	}
	public void setArticleId(Long articleId) {
		this.articleId = articleId;
	}
	public Long getSystemId() {
		return systemId;
	}
	public void setSystemId(Long systemId) {
		this.systemId = systemId;
	}
	/**
	 * Creates an ArrayList when none exists yet, for example after the two-argument constructor.
	 * It returns this so calls can be chained.
	 */
	public ArticlePriceInfo addArticleSalesPrice(ArticleSalesPrice articleSalesPrice) {
		if (this.articleSalesPrices == null) {
			this.articleSalesPrices = new ArrayList<ArticleSalesPrice>();
		}
		this.articleSalesPrices.add(articleSalesPrice);
		return this;
	}
	
	/**
	 * Builds an ArticleSalesPrice from the key and price strings, then delegates to the
	 * single-object overload.
	 */
	public ArticlePriceInfo addArticleSalesPrice (String key, String price) {
		ArticleSalesPrice articleSalesPrice = new ArticleSalesPrice();
		articleSalesPrice.setKey(key);
		articleSalesPrice.setPrice(price);
		return this.addArticleSalesPrice(articleSalesPrice);
	}
	
	@Override
	public String toString() {
		// The uuid is not included in this text.
		return "ArticlePriceInfo [articleSalesPrices=" + articleSalesPrices
				+ ", articleId=" + articleId + ", systemId=" + systemId + "]";
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
}
