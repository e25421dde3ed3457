package heb.apps.server.util;

/**
 * An error of a server request: its code and the message shown to the user.
 */
public class ErrorResult {
	private int errorCode;
	private String errorMessage;

	public ErrorResult(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
