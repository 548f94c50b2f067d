/*
 * Serializable bean for an updated-articles request. It holds the same MAC address, language key,
 * version, type, last-updated date, GCM key and category id fields as the content-card request,
 * plus category key, language id, page number and page session id. It declares no constructor, so
 * only the implicit no-argument one exists: every String starts null, every int starts 0, and
 * callers set each value through the setters.
 */
package common.commons;

import java.io.Serializable;

/**
 *This class provides getter and setter for getUpdatedArticlesRequest objects 
 *
 */
public class GetUpdatedArticlesRequest implements Serializable {

	/**
	 * The id is checked per class, so sharing the value 1 with GetContentCardArticlesRequest links
	 * the two classes in no way.
	 */
	private static final long serialVersionUID = 1L;
	
	private String macAddress;
	
	private String languageKey;
	
	private String version;
	
	private String type;
	
	private String lastUpdatedDate;
	
	private String gcmRegistrationKey;
	
	private String categoryId;
	
	private String categoryKey;
	
	private String languageId;

	/**
	 * min, max and pageNo are int, not long as in GetContentCardArticlesRequest. Being primitive,
	 * an unset value reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int min;

	private int max;
	
	private int pageNo;
	
	private String pageSessionId;

	public String getCategoryKey() {
		return categoryKey;
	}

	public void setCategoryKey(String categoryKey) {
		this.categoryKey = categoryKey;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getLanguageKey() {
		return languageKey;
	}

	public void setLanguageKey(String languageKey) {
		this.languageKey = languageKey;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public void setLastUpdatedDate(String lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}

	public String getGcmRegistrationKey() {
		return gcmRegistrationKey;
	}

	public void setGcmRegistrationKey(String gcmRegistrationKey) {
		this.gcmRegistrationKey = gcmRegistrationKey;
	}

	public String getLanguageId() {
		return languageId;
	}

	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSessionId() {
		return pageSessionId;
	}

	public void setPageSessionId(String pageSessionId) {
		this.pageSessionId = pageSessionId;
	}
	
	
	
}
