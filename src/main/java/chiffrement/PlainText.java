/*
 * Declares an empty interface with no methods or constants.
 */
package chiffrement;

public interface PlainText {
	
}
