/*
 * Serializable bean holding the values of a content-card article request: MAC address, language
 * key, version, type, last-updated date, GCM registration key, category id and a min/max pair. It
 * is filled either through the no-argument constructor and setters or through the six-argument
 * constructor. Every accessor simply stores or returns its field with no checks.
 */
package common.commons;

import java.io.Serializable;

/**
 *This class provides getter and setter for getContentCardArticlesRequest objects 
 *
 */
public class GetContentCardArticlesRequest implements Serializable {

	/**
	 * An explicit id keeps the serialized form readable after compatible field changes, since Java
	 * no longer derives the id from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	private String macAddress;
	
	private String languageKey;
	
	private String version;
	
	private String type;

	private String lastUpdatedDate;
	
	private String gcmRegistrationKey;

	private String categoryId;

	/**
	 * min and max are primitive longs, so they read as 0, not null, when never set; the other
	 * request class holds them as int.
	 */
	private long min;

	private long max;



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

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public long getMin() {
		return min;
	}

	public void setMin(long min) {
		this.min = min;
	}

	public long getMax() {
		return max;
	}

	public void setMax(long max) {
		this.max = max;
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

	public GetContentCardArticlesRequest() 
	{

	}

	// The category is set afterwards with setCategoryId.
	public GetContentCardArticlesRequest(String macAddress,String languageKey,int deviceType,String version,long min,long max) 
	{
		// type stays null after this constructor, and deviceType is not stored at all.
		this.macAddress = macAddress;
		this.languageKey = languageKey;
		this.version = version;
		// These three assignments restate the default null, so only the fields passed as arguments
		// carry values after construction.
		this.lastUpdatedDate = null;
		this.gcmRegistrationKey = null;
		this.categoryId = null;
		this.min = min;
		this.max = max;
	}
	
	
	
}
