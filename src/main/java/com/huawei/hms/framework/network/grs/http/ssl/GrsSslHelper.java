/*
 * Supplies one shared hostname verifier and builds SSL socket factories that trust the
 * certificates in a BKS trust store read from the app's assets.
 */
package com.huawei.hms.framework.network.grs.http.ssl;

import android.content.Context;

import ssl.BksKeyStore;
import ssl.BksSocketFactory;

import com.huawei.hms.framework.network.grs.GrsApp;

import hostname.DefaultHostnameVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * Ssl证书工具类
 *
 */
public class GrsSslHelper {
    /**
     * Created once when the class loads, so every caller gets the same verifier instance.
     */
    private static final HostnameVerifier hostnameVerifier = new DefaultHostnameVerifier();

    /**
     * 获取主机名校验器
     *
     * @return 主机名校验器
     */
    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * 创建socketFactory
     *
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSocketFactory(Context context) {
        try {
            // The asset name is the value of GrsApp's getBrand("/") followed by "grs_sp.bks".
            InputStream inputStream =
                context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            BksKeyStore trustStore = new BksKeyStore(inputStream);
            return new BksSocketFactory(trustStore);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Any read or SSL setup failure becomes an AssertionError, which is an Error, so
            // callers catching only Exception will not catch it.
            throw new AssertionError(e);
        }
    }


}
