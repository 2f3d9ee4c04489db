package app.numeric;

import app.time.TimeUtil;

public class BaseConverter {

	/**
	 * Converts each hex digit through {@link TimeUtil#rotateLeft} and concatenates the decimal
	 * results; stops at the first digit that fails.
	 */
	public static String convertDigits(String hexDigitEnd, int srcBase,
			int descBase) {

		// A null input throws here. Empty input returns "". On a failing digit, the text built so
		// far is returned. Example: digit results 3 and 12 give "312".
		int length = hexDigitEnd.length();
		String digitEndR = "";
		int index = 0;

		while (index < length) {
			int next = index + 1;
			try {
				int digitEnd = TimeUtil.rotateLeft(Integer.parseInt(hexDigitEnd.substring(index, next), 16), srcBase, descBase);
				digitEndR = digitEndR + String.format("%d", digitEnd);
				index = next;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}

		return digitEndR;
	}

}
