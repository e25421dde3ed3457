/*
 * Stand-in for the billing service, which is not rebuilt: whether a billing call succeeded.
 */
package heb.apps.server.billing.util;

public class IabResult {

	private boolean success;

	public IabResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}
}
