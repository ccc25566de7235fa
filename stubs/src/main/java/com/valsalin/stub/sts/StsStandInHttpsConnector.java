/* Stand-in for Aliyun's STS server (sts.aliyuncs.com), transport part: aliyun-java-sdk-core's AssumeRoleRequest always calls https://<endpoint>/, so this program also listens with TLS (self-signed certificate stubs/sts/stand-in.crt for 127.0.0.1) on port valsalin.stub.sts.https-port (a free port picked at start unless set), where StsStandInController answers. When the STS endpoint setting points at this port, the SDK is told to accept that certificate (its ALIBABACLOUD_JAVA_CORE_INGNORE_SSL switch). */
package com.valsalin.stub.sts;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Map;

import org.apache.catalina.connector.Connector;
import org.apache.commons.lang3.StringUtils;
import org.apache.tomcat.util.net.SSLHostConfig;
import org.apache.tomcat.util.net.SSLHostConfigCertificate;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.boot.ssl.pem.PemSslStore;
import org.springframework.boot.ssl.pem.PemSslStoreDetails;
import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.boot.web.server.WebServerFactoryCustomizer;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.stereotype.Component;

/**
 * STS 替身的 TLS 端口
 */
@Component
public class StsStandInHttpsConnector implements WebServerFactoryCustomizer<TomcatServletWebServerFactory> {

    static final String PORT_PROPERTY = "valsalin.stub.sts.https-port";

    private static final String PASSWORD = "stand-in";

    private final Environment environment;

    public StsStandInHttpsConnector(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void customize(TomcatServletWebServerFactory factory) {
        int port = environment.getRequiredProperty(PORT_PROPERTY, Integer.class);
        PemSslStore pem = PemSslStore.load(PemSslStoreDetails.forCertificate("classpath:stubs/sts/stand-in.crt").withPrivateKey("classpath:stubs/sts/stand-in.key"));
        SSLHostConfig sslHostConfig = new SSLHostConfig();
        SSLHostConfigCertificate certificate = new SSLHostConfigCertificate(sslHostConfig, SSLHostConfigCertificate.Type.UNDEFINED);
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(null, null);
            keyStore.setKeyEntry("sts", pem.privateKey(), PASSWORD.toCharArray(), pem.certificates().toArray(new X509Certificate[0]));
            certificate.setCertificateKeystore(keyStore);
        } catch (Exception e) {
            throw new IllegalStateException("STS stand-in certificate cannot be loaded", e);
        }
        certificate.setCertificateKeystorePassword(PASSWORD);
        certificate.setCertificateKeyAlias("sts");
        sslHostConfig.addCertificate(certificate);

        Connector connector = new Connector(TomcatServletWebServerFactory.DEFAULT_PROTOCOL);
        connector.setPort(port);
        connector.setScheme("https");
        connector.setSecure(true);
        connector.setProperty("SSLEnabled", "true");
        connector.addSslHostConfig(sslHostConfig);
        factory.addAdditionalTomcatConnectors(connector);

        if (StringUtils.startsWith(environment.getProperty("yifei.yuncai.oss.sts-end-point"), "127.0.0.1:" + port + "/")) {
            System.setProperty("ALIBABACLOUD_JAVA_CORE_INGNORE_SSL", "YES");
        }
    }

    /**
     * 未设置 valsalin.stub.sts.https-port 时取一个空闲端口（在读取配置之前登记，供 sts-end-point 引用）
     */
    public static class PortPicker implements EnvironmentPostProcessor {

        @Override
        public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
            if (environment.containsProperty(PORT_PROPERTY)) {
                return;
            }
            try (ServerSocket socket = new ServerSocket(0)) {
                environment.getPropertySources().addLast(new MapPropertySource("stsStandIn", Map.of(PORT_PROPERTY, socket.getLocalPort())));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
