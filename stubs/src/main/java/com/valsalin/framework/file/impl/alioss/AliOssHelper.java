/* Stand-in for the maker's framework library (com.valsalin.framework): Aliyun OSS access.
 * getOssClient() answers getObject(bucket, key) from the same local folder as StorageFileHelper (the bucket
 * is not part of the path: key "a/b.xlsx" is {storage folder}/a/b.xlsx); a missing object fails with an
 * OSSException of code NoSuchKey, as OSS does. shutdown() does nothing; other OSS calls are not supported. */
package com.valsalin.framework.file.impl.alioss;

import com.aliyun.oss.ClientException;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSException;
import com.aliyun.oss.model.OSSObject;
import com.aliyun.oss.model.ObjectMetadata;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.file.StorageFileOperate;
import com.valsalin.framework.file.exception.DownFileException;
import com.valsalin.framework.util.ApplicationContextHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

/**
 * 阿里云 OSS 工具
 */
public class AliOssHelper {

    private final String endPoint;
    private final String bucketName;

    /**
     * 凭证与根路径只对真实 OSS 有意义，本地存储不使用
     */
    public AliOssHelper(String appId, String appSecret, String endPoint, String bucketName, String rootPath, boolean autoAppendRootPath) {
        this.endPoint = endPoint;
        this.bucketName = bucketName;
    }

    /**
     * OSS 客户端
     */
    public OSS getOssClient() {
        StorageFileOperate storage = ApplicationContextHelper.getBean(StorageFileHelper.class).getDefaultStorageFileOperate();
        return (OSS) Proxy.newProxyInstance(OSS.class.getClassLoader(), new Class<?>[]{OSS.class},
                (proxy, method, args) -> invoke(storage, proxy, method, args));
    }

    private Object invoke(StorageFileOperate storage, Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            switch (name) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "AliOssHelper.LocalOssClient(" + endPoint + "/" + bucketName + ")";
            }
        }
        if ("shutdown".equals(name)) {
            return null;
        }
        // Other getObject overloads, such as the one taking a GetObjectRequest, throw below, while
        // the real client serves them.
        if ("getObject".equals(name) && args != null && args.length == 2
                && args[0] instanceof String && args[1] instanceof String) {
            return getObject((String) args[0], (String) args[1], storage);
        }
        throw new UnsupportedOperationException("OSS." + name + " is not available in the local storage stand-in");
    }

    private OSSObject getObject(String bucket, String key, StorageFileOperate storage) {
        OSSObject ossObject = new OSSObject();
        ossObject.setBucketName(bucket);
        ossObject.setKey(key);
        try {
            ossObject.setObjectContent(storage.downloadFile(key));
            ObjectMetadata metadata = new ObjectMetadata();
            // Only the content length is set; real OSS also fills ETag, content type and
            // last-modified time from response headers.
            metadata.setContentLength(Files.size(storage.resolve(key)));
            ossObject.setObjectMetadata(metadata);
        } catch (FileNotFoundException e) {
            // Request id and host id stay null here, while OSS fills them from the error response.
            throw new OSSException("The specified key does not exist.", "NoSuchKey", null, null, null, null, null);
        } catch (IOException | DownFileException e) {
            throw new ClientException("reading " + key + " from local storage failed", e);
        }
        return ossObject;
    }
}
