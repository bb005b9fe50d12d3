// Stand-in for the Helpshift SDK's push payload decoder.
package unnamed;

public class PayloadDecoder {
}
