/*
 * Exposes a bit count and a Random generator as scheme parameters.
 */
package chiffrement;

import java.util.Random;

public interface Parameters {
	
	public int getNb_bits();
	public Random getPrg();
}
