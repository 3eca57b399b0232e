// Stand-in for the model converter framework's string helpers.
package org.jenerateit.util;

public class StringTools {

	public static String firstUpperCase(String pText) {
		if (pText == null || pText.length() == 0) {
			return pText;
		}
		return new StringBuilder(pText.substring(0, 1).toUpperCase()).append(pText.substring(1)).toString();
	}
}
