/*
 * Loads a JKS keystore, takes the certificate stored under alias test1, and decides whether its
 * subject may log in. Three checks share one pass flag. First, the subject must equal one of two
 * fixed distinguished names. Second, the certificate must be within its validity dates now. Third,
 * a one-element PKIX path must validate against the keystore's trusted entries, with revocation
 * checking off. The subject string is returned only when all three hold; otherwise the result is
 * null.
 */
package jaas;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

/**
 * 身份验证过程
 */
public class X509_Verify_2 {

	public String verify() throws Exception {
		CertificateFactory cf = CertificateFactory.getInstance( "X.509" );
		String lib = "C:/Duplicate/lib";
		FileInputStream fis =new FileInputStream( lib+"/test.keystore" ) ;
		KeyStore ks = KeyStore.getInstance( "JKS" );
		String pw = "KEYSTORE_PASSWORD";
		try {
			ks.load( fis, pw.toCharArray() );
		} finally {
			// Closed in finally, so a failed load, such as a wrong password or format, still
			// releases the file.
			fis.close();
		}
		Certificate c = ks.getCertificate( "test1" );
		X509Certificate t = (X509Certificate) c;
		System.out.println( "主体名：" + t.getSubjectDN() );
		// 签发者
		System.out.println( "签发者：" + t.getIssuerDN() );
		// 验证
		boolean pass = false;
		String valid_name = "CN=ha, OU=nk, O=nk, L=tj, ST=tj, C=cn";
		String high_name = "CN=ch, OU=nk, O=nk, L=tj, ST=tj, C=cn";
		if (!(t.getSubjectDN().toString().equals( valid_name ))&&!(t.getSubjectDN().toString().equals(high_name))) {
			pass = false;
		} else {
			pass = true;
		}
		// 检查证书有效期
		Date TimeNow = new Date();
		try {
			t.checkValidity( TimeNow );
			System.out.println( "OK" );
		} catch (CertificateExpiredException e) {
			pass = false;
			System.out.println( "Expired" );
			System.out.println( e.getMessage() );
		} catch (CertificateNotYetValidException e) {
			pass = false;
			System.out.println( "Too early" );
			System.out.println( e.getMessage() );
		}
		// 验证证书是否有效
		try {
			PKIXParameters params = new PKIXParameters( ks );
			params.setRevocationEnabled( false );
			// Any validation failure, including an untrusted issuer, is caught here and only
			// clears pass.
			CertPathValidator.getInstance( "PKIX" ).validate( cf.generateCertPath( List.of( t ) ), params );
		} catch (Exception e) {
			pass = false;
			System.out.println( e );
		}
		if (!pass)
			return null;
		return t.getSubjectDN().toString();
	}

}
