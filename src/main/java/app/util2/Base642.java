package app.util2;

import java.util.Arrays;

/**
 * Standard Base64 encoder with the + and / alphabet and = padding.
 */
public final class Base642 {

	/**
	 * Character used to pad output.
	 */
	private static final char PAD = '=';

	public static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public static final int[] decodeTable = new int[256];

	static {

		// Unused values are set to -1
		Arrays.fill(decodeTable, -1);

		// Set values for valid numbers
		for (int i = 0; i < alphabet.length; i++)
			decodeTable[alphabet[i]] = i;

		// Add "0" mapping for the characters which are used as padding
		decodeTable[PAD] = 0;
	}

	public static final String encode(byte[] in) {

		final int iLen = (in != null) ? in.length : 0; // Length of data to
														// process

		if (iLen == 0)
			return new String(new char[0]);

		// Rounds up to whole 3-byte groups, 4 chars each. For example, 4 bytes produce 8 chars.
		final int oDataLen = ((iLen - 1) / 3 + 1) << 2; // output length with
														// padding

		final char out[] = new char[oDataLen];

		int ip = 0;
		// For example, 7 bytes give iEnd = 6, leaving one byte for the tail.
		final int iEnd = iLen - iLen % 3; // 1 or 2 leftover characters
		int op = 0;
		while (ip < iEnd) {
			int i = (in[ip++] & 0xff) << 16 | (in[ip++] & 0xff) << 8 | (in[ip++] & 0xff);
			out[op++] = alphabet[(i >>> 18) & 0x3f];
			out[op++] = alphabet[(i >>> 12) & 0x3f];
			out[op++] = alphabet[(i >>> 6) & 0x3f];
			out[op++] = alphabet[i & 0x3f];
		}

		// leftover characters
		final int i0 = iLen - iEnd;
		if (i0 > 0) {
			// Two leftover bytes are shifted left 2, giving 18 bits; one leftover byte is shifted
			// left 10. Either way the top six bits land at 12..17.
			int i1 = i0 == 2 ? (in[iLen - 1] & 0xFF) << 2 : 0;
			int ii = ((in[iEnd] & 0xFF) << 10) | i1;

			out[oDataLen - 4] = alphabet[ii >> 12];
			out[oDataLen - 3] = alphabet[(ii >>> 6) & 0x3f];

			// A single leftover byte makes only two chars and takes two pads.
			out[oDataLen - 2] = i0 == 2 ? alphabet[ii & 0x3f] : Base642.PAD;
			out[oDataLen - 1] = Base642.PAD;
		}

		return new String(out);
	} // end encode

}
