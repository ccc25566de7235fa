/* Stand-in for the maker's framework library (com.valsalin.framework): the file store behind StorageFileHelper.
 * Object storage is stood in for by a local folder: an object address "ali-oss://{path}" is the file
 * {storage folder}/{path}. */
package com.valsalin.framework.file;

import com.valsalin.framework.file.exception.DownFileException;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * 文件存储操作（本地目录）
 */
public class StorageFileOperate {

    private static final Logger log = LoggerFactory.getLogger(StorageFileOperate.class);

    /**
     * 存储地址前缀
     */
    private static final String ADDRESS_PREFIX = "ali-oss://";

    private final Path rootPath;

    public StorageFileOperate(String rootPath) {
        this.rootPath = Paths.get(rootPath).toAbsolutePath().normalize();
    }

    /**
     * 上传本地文件，返回存储地址 ali-oss://{saveDir}/{随机目录}/{fileName}{fileExt}
     */
    public String uploadFile(String saveDir, String fileName, String fileExt, String localFullFileName, String ownerUserName) {
        if (StringUtils.isBlank(localFullFileName)) {
            throw new IllegalArgumentException("local file to upload is empty");
        }
        String relativePath = StringUtils.strip(StringUtils.defaultString(saveDir).replace('\\', '/'), "/")
                + "/" + UUID.randomUUID().toString().replace("-", "")
                + "/" + fileName + StringUtils.defaultString(fileExt);
        relativePath = StringUtils.stripStart(relativePath, "/");
        Path target = rootPath.resolve(relativePath);
        try {
            Files.createDirectories(target.getParent());
            Files.copy(Paths.get(localFullFileName), target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException("upload of " + localFullFileName + " failed", e);
        }
        log.info("StorageFileOperate.uploadFile.file={},owner={},address={}", localFullFileName, ownerUserName, ADDRESS_PREFIX + relativePath);
        return ADDRESS_PREFIX + relativePath;
    }

    /**
     * 按存储地址（ali-oss://…、相对路径或 http(s) 地址的路径部分）读取文件
     */
    public InputStream downloadFile(String path) throws FileNotFoundException, DownFileException {
        if (StringUtils.isBlank(path)) {
            throw new FileNotFoundException("empty file address");
        }
        Path file = resolve(path);
        if (!Files.isRegularFile(file)) {
            throw new FileNotFoundException(path + " not in storage");
        }
        try {
            return new BufferedInputStream(Files.newInputStream(file));
        } catch (IOException e) {
            throw new DownFileException("Download File Error!" + e.getMessage(), e);
        }
    }

    /**
     * 存储地址对应的本地文件
     */
    public Path resolve(String path) {
        String relativePath = path.trim();
        if (StringUtils.startsWithIgnoreCase(relativePath, ADDRESS_PREFIX)) {
            relativePath = relativePath.substring(ADDRESS_PREFIX.length());
        } else if (StringUtils.startsWithIgnoreCase(relativePath, "http://") || StringUtils.startsWithIgnoreCase(relativePath, "https://")) {
            relativePath = URI.create(relativePath).getPath();
        }
        return rootPath.resolve(StringUtils.stripStart(relativePath.replace('\\', '/'), "/")).normalize();
    }
}
