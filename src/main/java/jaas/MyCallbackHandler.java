/*
 * Answers JAAS callbacks. Text messages are printed according to their type. A name request is
 * filled with the subject name returned by X509_Verify_2.verify, not with typed input, although
 * the prompt is still printed to stderr. If verification throws, the stack trace is printed and
 * the name stays empty; if verification rejects the certificate, the name is null. Any other
 * callback type aborts with UnsupportedCallbackException.
 */
package jaas;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class MyCallbackHandler implements CallbackHandler {
	X509_Verify_2 vry = new X509_Verify_2();
	/**
	 * Handle the {@code Callback}s.
	 * 
	 * @param callbacks
	 *            the {@code Callback}s to handle
	 */

	public void handle( Callback[] callbacks ) throws IOException, UnsupportedCallbackException {
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof TextOutputCallback) {
				TextOutputCallback toc = (TextOutputCallback) callbacks[i];
				switch(toc.getMessageType()) {
				case TextOutputCallback.INFORMATION:
					System.out.println( toc.getMessage() );
					break;
				case TextOutputCallback.ERROR:
					System.err.println( "ERROR: " + toc.getMessage() );
					break;
				case TextOutputCallback.WARNING:
					System.err.println( "WARNING: " + toc.getMessage() );
					break;
				default:
					// A message type outside the three constants fails the whole handle call with
					// IOException, so callbacks after this one are never processed.
					throw new IOException( "Unsupported message type: " + toc.getMessageType() );
				}
			} else if (callbacks[i] instanceof NameCallback) {
				NameCallback nc = (NameCallback) callbacks[i];

				System.err.print( nc.getPrompt() );
				System.err.flush();

				// 用户名取自证书验证结果
				String result = "";
				try {
					result = vry.verify();
				} catch (Exception e) {
					e.printStackTrace();
				}
				nc.setName( result );
			} else {
				throw new UnsupportedCallbackException( callbacks[i], "Unrecognized Callback" );
			}
		}
	}
	
}
