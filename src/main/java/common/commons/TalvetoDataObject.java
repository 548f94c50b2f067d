/*
 * Wraps a message as a Header, a generic Body and an optional list of named TalvetoParameter
 * entries. Parameters are appended with addTalvetoParameter, which creates the list on first use
 * and returns this for chaining. They are found with a linear search by name.
 */
package common.commons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TalvetoDataObject<T> implements Serializable {

	private static final long serialVersionUID = -530960890713218151L;

	private Header header;

	private Body<T> body;

	/**
	 * May be null; the getter returns this same list reference, so callers must handle null, and
	 * changes made through the returned list change this object.
	 */
	private List<TalvetoParameter> talvetoParameters;

	public TalvetoDataObject() {
	}

	public TalvetoDataObject(Header header, Body<T> body, List<TalvetoParameter> talvetoParameters) {
		super();
		this.header = header;
		this.body = body;
		this.talvetoParameters = talvetoParameters;
	}

	public TalvetoDataObject(Header header, Body<T> body) {
		// The parameter list stays null until addTalvetoParameter creates it.
		this(header, body, null);
	}

	public Body<T> getBody() {
		return body;
	}

	public void setBody(Body<T> body) {
		this.body = body;
	}

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public List<TalvetoParameter> getTalvetoParameters() {
		return talvetoParameters;
	}

	/**
	 * Keeps the caller's list itself, so a later addTalvetoParameter appends to that list, and an
	 * unmodifiable list makes add throw UnsupportedOperationException.
	 */
	public void setTalvetoParameters(List<TalvetoParameter> talvetoParameters) {
		this.talvetoParameters = talvetoParameters;
	}

	public TalvetoDataObject<T> addTalvetoParameter(TalvetoParameter talvetoParameter) {
		if (talvetoParameters == null) {
			talvetoParameters = new ArrayList<>();
		}
		talvetoParameters.add(talvetoParameter);
		return this;
	}

	public TalvetoParameter getTalvetoParameter(String name) {
		return getParameterByName(name, this.talvetoParameters);
	}

	/**
	 * Returns the first entry whose getName equals name, so with duplicate names later entries are
	 * never found. A null or empty list yields null without touching name. A null name throws
	 * NullPointerException only when the list has entries.
	 */
	public static TalvetoParameter getParameterByName(String name, List<TalvetoParameter> talvetoParameters) {
		if (talvetoParameters != null && talvetoParameters.size() > 0) {
			for (TalvetoParameter parameter : talvetoParameters) {
				if (name.equals(parameter.getName())) {
					return parameter;
				}
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return "TalvetoDataObject [header=" + header + ", body=" + body + ", talvetoParameters=" + talvetoParameters + "]";
	}

}
