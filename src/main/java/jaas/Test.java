/*
 * Prints a greeting to standard output without a trailing newline.
 */
package jaas;

public class Test {
	public static void out() {
		System.out.print("Hello World!");
	}
}
