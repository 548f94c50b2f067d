package common.commons;

import java.io.Serializable;

/**
 * Answer envelope of the content kiosk service: status "SUCCESS" or another word, a code (1002 for
 * a tablet that is not registered), a message and the data.
 */
public class TalvetoHttpResponse<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;

	private Object code;

	private String message;

	private T data;

	public TalvetoHttpResponse() {
	}

	public String getStatus() {
		return status;
	}

	public Object getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}
}
