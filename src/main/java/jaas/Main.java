/*
 * Points JAAS at a login configuration and a security policy under the library directory, then
 * logs in through the "Sample" entry with MyCallbackHandler and walks the subject's principals. A
 * principal equal to one fixed distinguished name runs HighPrivilegedAction, and a principal equal
 * to another runs MyPrivilegedAction. Each runs under Subject.doAsPrivileged with a null
 * access-control context, and other principals are only printed. A failed login is reported on
 * stderr, and the elapsed wall time is printed in both cases.
 */
package jaas;

import java.security.Principal;
import java.security.PrivilegedAction;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Authenticates the user with JAAS and runs the action that matches
 * the authenticated principal.
 */
public class Main {

	public static void main( String[] args ) throws Exception {
		long startTime = System.currentTimeMillis();  
		String lib = "C:/Duplicate/lib";
		// Both properties are set before the LoginContext is constructed, because the constructor
		// reads the login configuration that this property names.
		System.setProperty( "java.security.auth.login.config", lib+"/test_jaas.config" );
		System.setProperty( "java.security.policy", lib+"/policy_init.txt" );
		LoginContext lc = new LoginContext( "Sample", new MyCallbackHandler() );
		try {
			// 尝试登录
			lc.login();

			// 验证通过
			System.out.println( "Authentication succeeded!" );

			// 获取Subject对象
			Subject mySubject = lc.getSubject();
			System.out.println( mySubject );

			// 显示Subject的Principal
			System.out.println( "Authenticated user has the following Principals:" );

			// 遍历Subject的Principal信息，进行权限分配(遍历X509的所有者)
			for (Principal principal : mySubject.getPrincipals()) {
				System.out.println( principal.getName() );
				// 如果用户高权(SCO更新)
				if (principal.getName().equals( "CN=ch, OU=nk, O=nk, L=tj, ST=tj, C=cn" )) {
					// 运行高权行为
					PrivilegedAction h_action = new HighPrivilegedAction();
					Subject.doAsPrivileged( mySubject, h_action,null );
				}

				// 如果用户弱权(参与部分解密)
				if (principal.getName().equals( "CN=ha, OU=nk, O=nk, L=tj, ST=tj, C=cn" )) {
					// 运行弱权行为
					PrivilegedAction action = new MyPrivilegedAction();
					Subject.doAsPrivileged( mySubject, action, null );
				}
			}

		} catch (LoginException le) {
			System.err.println( "Authentication failed:" + le.getMessage() );
		}
		long endTime = System.currentTimeMillis();
		System.out.println( "===运行时间： " + (endTime - startTime) + "ms" );
	}
}
