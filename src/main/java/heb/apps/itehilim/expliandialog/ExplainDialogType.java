/*
 * Kinds of explanation dialog, each holding the string resource of its message.
 */
package heb.apps.itehilim.expliandialog;

import heb.apps.itehilim.R;

public enum ExplainDialogType {
	MY_PROJECTS(R.string.explain_my_projects);

	private int messageId;

	ExplainDialogType(int messageId) {
		this.messageId = messageId;
	}

	public int getMessageId() {
		return messageId;
	}
}
