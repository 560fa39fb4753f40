/*
 * Reads one token from standard input and dispatches on it. "1" copies the policy file from the
 * library directory into the server working directory, line by line. "2" hands control to
 * SCO_Dec.DEC, and anything else prints an error. Any exception is printed and run returns null,
 * so the caller never sees a failure.
 */
package jaas;

import Cloud.SCO_Dec;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.PrivilegedAction;
import java.util.Scanner;

public class HighPrivilegedAction implements PrivilegedAction{

	@Override
	public Object run() {
		try {
			System.out.println("输入操作：（更新SCO/部分解密）：update/partial_dec(1/2)");
			Scanner cin = new Scanner(System.in);
			String option = cin.next();
			if (option.equals( "1" )) {
				policy_replace();
			} else if (option.equals( "2" )) {
				SCO_Dec.DEC();
			} else {
				System.out.println( "输入错误！" );
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 导入新C的policy
	 */
	public void policy_replace() throws Exception {
		System.out.println( "输入新Cpolicy位置：" );
		String working_dir = "C:/Duplicate/argument/Server";
		String new_policy_location = "C:/Duplicate/lib/Cpolicy.txt";
		FileInputStream fis_policy = new FileInputStream( new_policy_location );
		BufferedReader br_policy = new BufferedReader( new InputStreamReader( fis_policy ) );
		FileOutputStream fos_policy = new FileOutputStream( working_dir + "/Cpolicy.txt" );
		BufferedWriter bw_policy = new BufferedWriter( new OutputStreamWriter( fos_policy ) );
		
		String str;
		// readLine strips line terminators, so newLine re-adds the platform separator after each
		// line. The copy therefore always ends with a separator, even when the source does not.
		while ((str = br_policy.readLine()) != null) {
			bw_policy.write( str );
			bw_policy.newLine();
		}
		br_policy.close();
		bw_policy.close();
	}
}
