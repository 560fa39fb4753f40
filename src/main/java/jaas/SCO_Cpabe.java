/*
 * Wraps Cpabe.dec with start and end trace lines, which print only while DEBUG is true, and
 * reports the elapsed time; array2Str joins strings with single spaces.
 */
package jaas;

import co.junwei.cpabe.Cpabe;

public class SCO_Cpabe{

	static final boolean DEBUG = true;

	public static void dec(String encfile, String decfile, String pubkey_name, String prvkey_name ) throws Exception {

		long startTime = System.currentTimeMillis();
		Cpabe cpabe = new Cpabe();
		// CPABE解密
		println( "//start to dec" );
		cpabe.dec( pubkey_name, prvkey_name, encfile, decfile );
		println( "//end to dec" );

		long endTime = System.currentTimeMillis();
		System.out.println( "CPABE运行完成" );
		System.out.println( "程序运行时间： " + (endTime - startTime) + "ms" );
	}

	public static String array2Str( String[] arr ) {

		int len = arr.length;
		// arr[0] is read before the loop, so an empty array throws ArrayIndexOutOfBoundsException;
		// for {"a","b"} the result is "a b".
		String str = arr[0];
		for (int i = 1; i < len; i++) {

			str += " ";
			str += arr[i];
		}

		return str;
	}

	private static void println( Object o ) {

		if (DEBUG) {
			System.out.println( o );
		}
	}
}
