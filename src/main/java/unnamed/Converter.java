/*
 * Single-method interface that turns a ConversionSource into a ConversionResult.
 */
package unnamed;

public interface Converter {
   ConversionResult create(ConversionSource input);
}
