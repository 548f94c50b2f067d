/*
 * Describes where a message goes: the SERVICE, ACTION and MODULE it targets, an optional Filters
 * object, and from/to endpoint strings. The three constructors chain downward, each shorter one
 * passing null for what it omits, so a Header built from three arguments has null filters and
 * endpoints. TalvetoDataObject pairs a Header with a Body to form a full message.
 */
package common.commons;

import java.io.Serializable;

import common.commons.Constants.ACTION;
import common.commons.Constants.MODULE;
import common.commons.Constants.SERVICE;

public class Header implements Serializable {

	private static final long serialVersionUID = -4941378338806744919L;

	private SERVICE serviceName;

	private ACTION actionName;

	private MODULE moduleName;

	/**
	 * Serialized along with the header, so a non-null Filters object must itself be serializable
	 * or writing the header fails with NotSerializableException.
	 */
	private Filters filters;

	private String fromEndpoint;

	private String toEndpoint;

	public Header() {
	}

	public Header(SERVICE serviceName, ACTION actionName, MODULE moduleName, Filters filters, String fromEndpoint, String toEndpoint) {
		super();
		this.serviceName = serviceName;
		this.actionName = actionName;
		this.moduleName = moduleName;
		this.filters = filters;
		this.fromEndpoint = fromEndpoint;
		this.toEndpoint = toEndpoint;
	}

	public Header(SERVICE serviceName, ACTION actionName, MODULE moduleName, Filters filters) {
		// Delegates to the full constructor with both endpoints null.
		this(serviceName, actionName, moduleName, filters, null, null);
	}

	public Header(SERVICE serviceName, ACTION actionName, MODULE moduleName) {
		// Delegates again with filters null, so all three optional fields end up null.
		this(serviceName, actionName, moduleName, null);
	}

	public Filters getFilters() {
		return filters;
	}

	public void setFilters(Filters filters) {
		this.filters = filters;
	}

	public SERVICE getServiceName() {
		return serviceName;
	}

	public void setServiceName(SERVICE serviceName) {
		this.serviceName = serviceName;
	}

	public ACTION getActionName() {
		return actionName;
	}

	public void setActionName(ACTION actionName) {
		this.actionName = actionName;
	}

	public String getFromEndpoint() {
		return fromEndpoint;
	}

	public void setFromEndpoint(String fromEndpoint) {
		this.fromEndpoint = fromEndpoint;
	}

	public String getToEndpoint() {
		return toEndpoint;
	}

	public void setToEndpoint(String toEndpoint) {
		this.toEndpoint = toEndpoint;
	}

	public MODULE getModuleName() {
		return moduleName;
	}

	public void setModuleName(MODULE moduleName) {
		this.moduleName = moduleName;
	}

	@Override
	public String toString() {
		// Prints moduleName last, after the endpoints, which does not follow the field order, and
		// embeds the filters object's own toString.
		return "Header [serviceName=" + serviceName + ", actionName=" + actionName + ", filters=" + filters + ", fromEndpoint=" + fromEndpoint
				+ ", toEndpoint=" + toEndpoint + ", moduleName=" + moduleName + "]";
	}

}
