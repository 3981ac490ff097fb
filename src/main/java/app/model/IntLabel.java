/*
 * Mutable pair of an integer code and its text label.
 */
package app.model;

public class IntLabel {

	public int code;
	public String label;

	public IntLabel(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public IntLabel() {
		super();
	}
}
