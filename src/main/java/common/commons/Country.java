package common.commons;

import java.io.Serializable;

/**
 * A country of the content kiosk service: in the country list (countryId) and in an article's
 * countries (id).
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private Long countryId;

	private String countryName;

	private String phoneCode;

	private Long languageId;

	private String countryKey;

	private String languageKey;

	public Long getId() {
		return id;
	}

	public Long getCountryId() {
		return countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getPhoneCode() {
		return phoneCode;
	}

	public Long getLanguageId() {
		return languageId;
	}

	public String getCountryKey() {
		return countryKey;
	}

	public String getLanguageKey() {
		return languageKey;
	}
}
