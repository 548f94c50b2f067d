package common.commons;

import java.io.Serializable;

/**
 * A named value carried in TalvetoDataObject.talvetoParameters. The value stays an Object: Gson
 * reads a JSON boolean as Boolean (ISTOKEN's STATUS is cast to boolean) and a string as String.
 */
public class TalvetoParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private Object value;

	public TalvetoParameter() {
	}

	public TalvetoParameter(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "TalvetoParameter [name=" + name + ", value=" + value + "]";
	}
}
