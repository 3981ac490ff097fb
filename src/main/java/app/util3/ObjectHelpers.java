package app.util3;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

public final class ObjectHelpers {

	/**
	 * A null self throws NullPointerException from getClass.
	 */
	public static ToStringHelper toStringHelper(Object self) {
		String name = self.getClass().getName();
		// Collapse anonymous class numbers and keep only the simple name
		name = name.replaceAll("\\$[0-9]+", "\\$");
		int dollar = name.lastIndexOf('$');
		if (dollar != -1) {
			name = name.substring(dollar + 1);
		} else {
			// With no dot, dot is -1 and substring(0) keeps the whole name.
			int dot = name.lastIndexOf('.');
			name = name.substring(dot + 1);
		}
		ToStringHelper helper = new ToStringHelper(name);
		return helper;
	}

	/**
	 * Determines whether two possibly-null objects are equal. Returns:
	 *
	 * <ul>
	 *     <li>{@code true} if {@code a} and {@code b} are both null.
	 *     <li>{@code true} if {@code a} and {@code b} are both non-null and they are equal according to {@link Object#equals(Object)}.
	 *     <li>{@code false} in all other situations.
	 * </ul>
	 *
	 * <p>This assumes that any non-null objects passed to this function conform to the {@code equals()} contract.
	 *
	 * @param a Object one.
	 * @param b Object two.
	 * @return True if the objects are the same object or if they are equal according to {@link Object#equals(Object)}.
	 */
	@CheckReturnValue
	public static boolean equal(@Nullable Object a, @Nullable Object b) {
		// a == b also covers the case where both are null, so equals is only called on a non-null
		// a.
		return a == b || (a != null && a.equals(b));
	}


	/**
	 * Helper class returned by {@link ObjectHelpers#toStringHelper}.
	 */
	public static final class ToStringHelper {

		public final String className;
		public ToStringHelper.ValueHolder tail;
		public ToStringHelper.ValueHolder head;

		public ToStringHelper(String name) {
			// head is an empty sentinel, so add never needs a first-element case. toString starts
			// from head.next.
			head = new ToStringHelper.ValueHolder();
			tail = head;
			Objects.requireNonNull(name);
			className = name;
		}

		/**
		 * Entries print in insertion order. Repeated names are all printed.
		 */
		public ToStringHelper add(String name, @Nullable Object value) {
			ToStringHelper.ValueHolder valueHolder = new ToStringHelper.ValueHolder();
			tail.next = valueHolder;
			tail = valueHolder;
			valueHolder.value = value;
			valueHolder.name = name;
			return this;
		}

		public ToStringHelper add(String name, boolean value) {
			add(name, String.valueOf(value));
			return this;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder(32);

			// For example, "Foo{a=1, b=null}". A null value prints as "null".
			builder.append(className).append('{');
			String separator = "";
			for (ToStringHelper.ValueHolder valueHolder = head.next; valueHolder != null; valueHolder = valueHolder.next) {
				builder.append(separator);
				separator = ", ";

				// An entry without a name prints only its value.
				if (valueHolder.name != null) {
					builder.append(valueHolder.name).append('=');
				}
				builder.append(valueHolder.value);
			}
			return builder.append('}').toString();
		}

		public static final class ValueHolder {
			@Nullable
			public String name;
			@Nullable
			public Object value;
			public ToStringHelper.ValueHolder next;
		}
	}
}
