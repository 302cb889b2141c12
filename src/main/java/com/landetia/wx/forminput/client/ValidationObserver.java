/*
 * Callback interface notified with a single boolean result each time validation runs.
 */
package com.landetia.wx.forminput.client;

public interface ValidationObserver {
	
	void onValidate (boolean isValid);
}
