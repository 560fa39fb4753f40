/*
 * Login module that takes a name through a NameCallback in login, adds it to the subject as a
 * UserPrincipal in commit, and removes it again in logout or abort. initialize must run first,
 * since login and commit use the handler and subject it stores.
 */
package jaas;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import com.sun.security.auth.UserPrincipal;

/**
 * 证书登录模块：用户名是X509_Verify_2验证通过的证书主体名，验证失败时登录失败
 */
public class MyLoginModule implements LoginModule {

	private Subject subject;
	private CallbackHandler callbackHandler;
	private String name;
	private UserPrincipal principal;

	@Override
	public void initialize( Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState, Map<String, ?> options ) {
		this.subject = subject;
		this.callbackHandler = callbackHandler;
	}

	@Override
	public boolean login() throws LoginException {
		NameCallback nc = new NameCallback( "证书主体名：" );
		try {
			callbackHandler.handle( new Callback[] { nc } );
		} catch (Exception e) {
			// Any failure of the handler, including a null handler, is rethrown as a
			// LoginException.
			throw new LoginException( e.toString() );
		}
		name = nc.getName();
		if (name == null || name.isEmpty())
			throw new FailedLoginException( "证书验证失败" );
		return true;
	}

	@Override
	public boolean commit() throws LoginException {
		// If login never set a name, commit returns false and adds no principal.
		if (name == null)
			return false;
		principal = new UserPrincipal( name );
		subject.getPrincipals().add( principal );
		return true;
	}

	@Override
	public boolean abort() throws LoginException {
		return logout();
	}

	@Override
	public boolean logout() throws LoginException {
		if (principal != null)
			subject.getPrincipals().remove( principal );
		principal = null;
		// Clearing the name makes a later commit without a new login return false.
		name = null;
		return true;
	}
}
