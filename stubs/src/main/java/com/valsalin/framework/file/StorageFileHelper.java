/* Stand-in for the maker's framework library (com.valsalin.framework): access to the file store.
 * Stored in the local folder of setting valsalin.framework.storage.local-path (default {java.io.tmpdir}/valsalin-storage). */
package com.valsalin.framework.file;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 文件存储入口
 */
@Component
public class StorageFileHelper {

    private final StorageFileOperate defaultStorageFileOperate;

    public StorageFileHelper(@Value("${valsalin.framework.storage.local-path:${java.io.tmpdir}/valsalin-storage}") String localPath) {
        this.defaultStorageFileOperate = new StorageFileOperate(localPath);
    }

    /**
     * 默认存储
     */
    public StorageFileOperate getDefaultStorageFileOperate() {
        return defaultStorageFileOperate;
    }
}
