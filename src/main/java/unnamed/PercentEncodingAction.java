/*
 * Per-byte callback that appends one URL-encoded byte to a shared StringBuilder.
 */
package unnamed;

public final class PercentEncodingAction implements UnaryFunction {

	public final StringBuilder builder;
	public final boolean spaceAsPlus;

	public PercentEncodingAction(StringBuilder builder, boolean spaceAsPlus) {
		this.builder = builder;
		this.spaceAsPlus = spaceAsPlus;
	}

	@Override
	public final Object invoke(Object value) {
		Byte boxed = (Byte) value;
		byte byteValue = boxed;
		boolean inAlphabet = UrlCodec.alphabetBytes.contains(boxed);
		StringBuilder out = this.builder;
		// Bytes in either allowed set are appended as-is. A space (32) becomes '+' when
		// spaceAsPlus is set, and every other byte becomes a percent escape.
		if (!inAlphabet && !UrlCodec.safeBytes.contains(boxed)) {
			if (this.spaceAsPlus && byteValue == 32) {
				out.append('+');
			} else {
				out.append(UrlCodec.percentEncode(byteValue));
			}
		} else {
			out.append((char)byteValue);
		}

		return VoidResult.instance;
	}
}
