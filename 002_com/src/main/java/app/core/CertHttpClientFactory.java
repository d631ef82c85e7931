/*
 * Builds an Apache HttpClient whose HTTPS connections present a client certificate loaded from a
 * PKCS12 file. createHttpClient loads the key store and wraps it in ClientCertSocketFactory. It
 * registers that factory for https on port 443 beside plain http on port 80 and returns a client
 * backed by a thread-safe connection manager. ClientCertSocketFactory builds its own TLS context,
 * and both of its createSocket overrides take their sockets from that context.
 */
package app.core;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

@SuppressWarnings("deprecation")
public class CertHttpClientFactory{
	public static  final  String TAG="Certificate_HttpClient";
	 
	 public HttpClient createHttpClient(String pathToCert, String password) {
         // 添加证书文件和密码
    	 ClientCertSocketFactory sf;
    	 try {
             // A failure here, such as a missing file, a wrong password, an absent "BC" provider
             // or a null password, is logged and the method returns null instead of a client.
             FileInputStream keyStream = new FileInputStream(pathToCert);
             KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
             ks.load(keyStream, password.toCharArray());
             sf = new ClientCertSocketFactory(ks, password.toCharArray());
    	 } catch (Exception e) {
    		 AppLog.log(Log.INFO, TAG, "certificate is Error");
    		 AppLog.logException(e);
    		 return null;
    	 }

         // 在协议注册表中注测密钥工厂
		 HttpParams params = new BasicHttpParams();
		 // Connect and read timeouts are both 5000 ms, and redirects are not followed, so 3xx
		 // responses reach the caller unchanged.
		 params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,5000);
		 params.setParameter(CoreConnectionPNames.SO_TIMEOUT,5000);
		 params.setParameter(ClientPNames.HANDLE_REDIRECTS,false);
		 HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		 HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		 SchemeRegistry schemeRegistry = new SchemeRegistry();
		 schemeRegistry.register(new Scheme("http", PlainSocketFactory
				 .getSocketFactory(), 80));
		 schemeRegistry.register(new Scheme("https", sf, 443));
		 ClientConnectionManager ccm = new ThreadSafeClientConnManager(
				 params, schemeRegistry);
		 DefaultHttpClient httpClient = new DefaultHttpClient(ccm, params);
         return httpClient;
     }
	 /**
	  * This is a non-static inner class, so it can only be created with an enclosing factory
	  * instance, as createHttpClient does.
	  */
	 public class ClientCertSocketFactory extends SSLSocketFactory {
		 /**
		  * getInstance can throw NoSuchAlgorithmException, which is why the constructor declares
		  * it.
		  */
		 public  SSLContext sslContext = SSLContext.getInstance("TLS");
		 public ClientCertSocketFactory(KeyStore keyStore, char[] keyPassword)
				 throws NoSuchAlgorithmException, KeyManagementException,
				 KeyStoreException, UnrecoverableKeyException {
			 // The base class receives the key store, but the createSocket overrides below take
			 // their sockets from sslContext instead.
			 super(keyStore);
			 // These checks return without throwing, so this manager rejects no certificate chain
			 // and advertises no accepted issuers.
			 X509TrustManager tm = new X509TrustManager() {
				 
				 public void checkClientTrusted(X509Certificate[] chain,
						 String authType) throws CertificateException {
				 }
				 
				 public void checkServerTrusted(X509Certificate[] chain, String authType)
						 throws CertificateException {
				 }
				 
				 public X509Certificate[] getAcceptedIssuers() {
		             return null;
		         }
			 };
			 // Used to initialize a SocketFactory to allow mutual
			 // authentication
			 if (keyPassword != null) {
				 KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				 kmf.init(keyStore, keyPassword);
				 KeyManager[] keyManagers = kmf.getKeyManagers();
				 sslContext.init(keyManagers, new TrustManager[] { tm }, new SecureRandom());
			 } else {
				 sslContext.init(null, new TrustManager[] { tm }, null);
			 }
		 }
		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException {
			// Layers TLS over an already connected socket; the no-argument override returns an
			// unconnected socket.
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}
		 
		 @Override
		 public Socket createSocket() throws IOException {
			 return sslContext.getSocketFactory().createSocket();
		 }
	 }
}
