/*
 * Trust manager whose check methods return without throwing, so any certificate chain is accepted,
 * plus a static helper that builds a TLS socket factory from it. createTrustAllSocketFactory also
 * installs that factory, and a hostname verifier that returns true, as process-wide
 * HttpsURLConnection defaults. That changes every later HttpsURLConnection, not only the caller's.
 */
package app.core;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/*
执行https请求时，忽略证书的检查
*/
public class TrustAllManager implements X509TrustManager {
	public static final X509Certificate[] NO_CERTS = new X509Certificate[] {};
	public static TrustManager[] trustManagers;

	public static SSLSocketFactory createTrustAllSocketFactory() {
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {

			@Override
			public boolean verify(String hostname, SSLSession session) {
				return true;
			}
		});
	    // The manager array is created on the first call and reused, but a new SSLContext is still
	    // built on each call.
	    if (trustManagers == null) {
	        trustManagers = new TrustManager[] { new TrustAllManager() };
	    }
	    SSLContext context = null;
		try {
			context = SSLContext.getInstance("TLS");
			context.init(null, trustManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			AppLog.logException(e);
		} catch (KeyManagementException e) {
			AppLog.logException(e);
		}
	    HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	    return context.getSocketFactory();
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Returns an empty array rather than null.
		return NO_CERTS;
	}
	/**
	 * This method is not part of X509TrustManager and returns true for any input.
	 */
	public boolean isClientTrusted(X509Certificate[] cert) {  
        return true;  
    }  
    public boolean isServerTrusted(X509Certificate[] cert) {  
        return true;  
    }
}
