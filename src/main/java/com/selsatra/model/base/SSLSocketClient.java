/*
 * getSSLSocketFactory builds one TLS SSLContext lazily and caches its factory. getTrustManager
 * makes a fresh default trust manager on each call, and the cached context is initialised with one
 * of those. The host name verifier is OkHttp's stock one.
 */
package com.selsatra.model.base;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 文档服务的 HTTPS 设置：TLS 套接字工厂与主机名校验。
 * Certificates are checked against the platform's trusted roots (plus any trust store the runtime
 * is given) and host names as OkHttp does by default.
 */
public final class SSLSocketClient {

    /**
     * Volatile so that the double-checked lock in getSSLSocketFactory publishes a fully built
     * factory to other threads.
     */
    public static volatile SSLSocketFactory socketFactory;

    public static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the runtime's default trusted roots.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("no X509TrustManager");
        } catch (Exception e) {
            // This also wraps the exception thrown just above, so it arrives as the cause of this
            // one.
            throw new IllegalStateException("trust manager unavailable", e);
        }
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        if (socketFactory == null) {
            synchronized (SSLSocketClient.class) {
                if (socketFactory == null) {
                    try {
                        SSLContext context = SSLContext.getInstance("TLS");
                        // Null key managers mean no client certificate is offered; a null
                        // SecureRandom takes the default source.
                        context.init(null, new TrustManager[]{getTrustManager()}, null);
                        socketFactory = context.getSocketFactory();
                    } catch (Exception e) {
                        throw new IllegalStateException("TLS unavailable", e);
                    }
                }
            }
        }
        return socketFactory;
    }

    public static HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
