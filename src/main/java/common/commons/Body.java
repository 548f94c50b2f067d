/*
 * Holds one generic payload object as the serializable body of a message, and setDataObjects
 * returns this so calls can be chained.
 */
package common.commons;

import java.io.Serializable;

public class Body<T> implements Serializable {

	private static final long serialVersionUID = 2683757728800828774L;

	private T dataObjects;

	public Body() {
	}

	public Body(T dataObjects) {
		super();
		this.dataObjects = dataObjects;
	}

	public T getDataObjects() {
		return dataObjects;
	}

	public Body<T> setDataObjects(T dataObjects) {
		this.dataObjects = dataObjects;
		return this;
	}

}
