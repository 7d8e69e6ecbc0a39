/*
 * Wraps a platform X509TrustManager for one fixed host name. The public trusted flag lets callers
 * read the last server-check outcome after a handshake. Kotlin's Result wraps any throwable from
 * the platform check before it is rethrown as a certificate failure.
 */
package app.wifi.pinning;

import android.net.http.X509TrustManagerExtensions;

import app.core.TextDecoder;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/* 类说明：包装系统 X509TrustManager。
服务端证书链交给 X509TrustManagerExtensions 按主机名校验，结果记录在 trusted 中；
校验失败时把 trusted 置为 false，并抛出 CertificateException 中止握手。*/
public final class PinningTrustManager implements X509TrustManager {
    /**
     * Starts true and turns false only after a failed server check; a later passing check sets it
     * back to true.
     */
    public boolean trusted = true;
    
    @NotNull
    public final X509TrustManager delegate;
    
    @NotNull
    public final String host;
    
    public PinningTrustManager(@NotNull X509TrustManager delegate, @NotNull String host) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        this.delegate = delegate;
        this.host = host;
        this.trusted = true;
    }
    
    /* 校验客户端证书链；本实现不验证客户端，直接放行。*/
    @Override
    public void checkClientTrusted(@NotNull X509Certificate[] chain, @NotNull String authType) throws CertificateException {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
    }
    
    /* 用底层 TrustManager 按主机名校验服务端证书链，并记录是否通过；不通过时抛出。*/
    @Override
    public void checkServerTrusted(@NotNull X509Certificate[] chain, @NotNull String authType) throws CertificateException {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        Result.Companion companion;
        Object objectCreateFailure;
        try {
            companion = Result.Companion;
            // Passing the host lets the platform apply host-specific rules, such as network
            // security config pins, on top of chain validation.
            new X509TrustManagerExtensions(this.delegate).checkServerTrusted(chain, authType, this.host);
            this.trusted = true;
            objectCreateFailure = Unit.INSTANCE;
        } catch (Throwable th) {
            companion = Result.Companion;
            objectCreateFailure = ResultKt.createFailure(th);
        }
        // Only the failure path yields a throwable; on success the value is Unit and the method
        // returns normally.
        Throwable exceptionOrNull = objectCreateFailure instanceof Result.Failure ? ((Result.Failure) objectCreateFailure).exception : null;
        if (exceptionOrNull != null) {
            this.trusted = false;
            // A CertificateException is rethrown as is; any other throwable is wrapped, so callers
            // only ever see CertificateException from this method.
            throw exceptionOrNull instanceof CertificateException ? (CertificateException) exceptionOrNull : new CertificateException(exceptionOrNull);
        }
    }
    
    /* 返回空数组。*/
    @Override
    @NotNull
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
