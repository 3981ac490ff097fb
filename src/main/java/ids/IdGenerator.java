package ids;

import transform.TransformHelpers;

import java.util.Date;
import java.util.HashMap;

/**
 * Makes ids from the current time in milliseconds, written in base 64.
 */
public final class IdGenerator {
	/**
	 * State is static and unsynchronized, so calls from several threads at once can hand out the
	 * same id.
	 */
	public static int counter = 0;
	public static String lastStamp;

	// Alphabet for encoding stage
	public static char[] alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();
	public static int alphabetLength = alphabet.length;
	public static HashMap<Character, Integer> charIndex;
	static {
		charIndex = new HashMap<>(alphabetLength);
		for (int i = 0; i < alphabetLength; i++) {
			charIndex.put(alphabet[i], i);
		}
	}

	/**
	 * Writes a non-negative value in base 64, most significant digit first; 0 gives "0" and 64
	 * gives "10". A negative value would give a negative index.
	 */
	public static String encode(long value) {
		StringBuilder sb = new StringBuilder();

		do {
			int index = (int) (value % alphabetLength);
			sb.insert(0, alphabet[index]);
			value /= alphabetLength;
		} while (value > 0);

		return sb.toString();
	}

	/**
	 * Generates the next id from the current time, adding a counter suffix
	 * when called again within the same millisecond. Not idempotent.
	 * 
	 * @return id
	 */
	public static String nextId() {
		String stamp = encode(new Date().getTime());

		if (!stamp.equals(lastStamp)) {
			counter = 0;
			lastStamp = stamp;
			return stamp;
		} else {
			// Ids made within one millisecond get ".0", ".1" and so on; the first id of each
			// millisecond has no suffix.
			return TransformHelpers.concat(stamp, ".").append(encode(counter++)).toString();
		}
	}
}
