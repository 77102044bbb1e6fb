/*
 * Provides an X509TrustManager implementation and a static helper that replaces the process-wide
 * default SSL socket factory for HttpsURLConnection. The helper builds a TLS SSLContext with null
 * key and trust managers, so the platform's default managers apply. The trust manager class
 * defined here is not used by the helper.
 */
package com.lorrera.sportsapp.utils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public class TrustAllCerts implements X509TrustManager {
    private static final X509Certificate[] NO_CERTS = new X509Certificate[] {};

    @Override
    public void checkClientTrusted(final X509Certificate[] certs, final String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType) {
    }

    /**
     * 此处返回空数组
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return NO_CERTS;
    }

    /**
     * 使用系统默认的证书校验
     */
    public static void trustAllHosts() {
        // Install a TLS context backed by the platform's default trust managers
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Applies to HttpsURLConnection instances created after this call, across the whole
        // process.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }
}
