/*
 * Holds one staff user's identity, contact and account numbers as a serializable bean. It declares
 * getters only and has no constructor of its own, and nothing in the class assigns a field, so a
 * new instance answers null from every getter until its fields are filled from outside these
 * accessors.
 */
package common.commons;

import java.io.Serializable;

/**
 * The staff user that the cashdesk login service answers with.
 */
public class UserDataObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	private String personno;
	private String bmcno;
	private String loginEmail;
	/**
	 * These ids and levels are boxed Long and Integer, so each may be null; unboxing one to long
	 * or int without a check throws NullPointerException.
	 */
	private Long systemid;
	private Long cspid;
	private Integer userlevel;
	private Integer admintype;
	private String customerno;
	private String firstname;
	private String lastname;
	private String countryCode;
	private String privateEmail;

	public String getUsername() {
		return username;
	}

	public String getPersonno() {
		return personno;
	}

	public String getBmcno() {
		return bmcno;
	}

	public String getLoginEmail() {
		return loginEmail;
	}

	public Long getSystemid() {
		return systemid;
	}

	public Long getCspid() {
		return cspid;
	}

	public Integer getUserlevel() {
		return userlevel;
	}

	public Integer getAdmintype() {
		return admintype;
	}

	public String getCustomerno() {
		return customerno;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getPrivateEmail() {
		return privateEmail;
	}
}
