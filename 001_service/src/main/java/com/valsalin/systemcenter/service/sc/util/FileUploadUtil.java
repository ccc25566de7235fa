/*
 * Copies an incoming stream into a new local temporary file, passes that file to the default
 * storage operation under a date-partitioned directory, and returns the name the storage layer
 * reports. buildLocalTempExcelFile chooses and creates a unique per-call folder, and uploadFile
 * writes into it, uploads, then removes the file and its folder. Any failure is logged and yields
 * null.
 */
package com.valsalin.systemcenter.service.sc.util;

import cn.hutool.core.date.DateUtil;

import com.valsalin.framework.file.StorageFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ResourceUtils;
import org.springframework.util.StreamUtils;

public class FileUploadUtil {

    private static final Logger log = LoggerFactory.getLogger(FileUploadUtil.class);

    /**
     * 上传文件
     *
     * @param directoryPrefix   目录
     * @param inputStream       文件流
     * @param storageFileHelper 存储文件对象
     * @param fileNamePrefix    文件前缀
     * @param fileName          文件名称
     * @param fileExt           扩展名
     * @return 文件路径
     */
    public static String uploadFile(String directoryPrefix, InputStream inputStream,
                                    StorageFileHelper storageFileHelper, String fileNamePrefix,
                                    String fileName, String fileExt) {
        try {

            // Each call gets its own random folder, so uploads that share a file name never
            // collide.
            String fullFileName = buildLocalTempExcelFile(fileName,
                    fileExt);
            File dest = new File(fullFileName);
            OutputStream out = new FileOutputStream(dest);
            try {
                // The stream is fully written first because the storage call is given the local
                // path, not the stream.
                StreamUtils.copy(inputStream, out);

                String uploadSavePath = getFileDirectoryPrefix(directoryPrefix);
                /** 上传 */
                String afterUploadFileName = storageFileHelper.getDefaultStorageFileOperate()
                        .uploadFile(uploadSavePath,
                                fileNamePrefix + "-" + fileName,
                                fileExt, fullFileName, "");
                return afterUploadFileName;
            } finally {
                if (out != null) {
                    // Closing comes before deletion so the file is no longer held open. The parent
                    // delete removes only the per-call folder, and only once it is empty.
                    out.close();
                }
                dest.delete();
                dest.getParentFile().delete();
            }
        } catch (Exception e) {
            // Folder, copy and upload errors all end here, so a null return means failure.
            log.error("上传文件失败", e);
        }
        return null;
    }


    private static String getFileDirectoryPrefix(String prefix) {
        // Example: prefix "report" gives "report/" followed by the current year, month and day as
        // zero-padded segments.
        return prefix + "/" + DateUtil.format(new Date(), "yyyy/MM/dd");
    }

    /**
     * 构建本地临时Excel文件
     *
     * @param fileName 文件名
     * @param fileExt  扩展名
     * @return 文件完整路径
     */
    public static String buildLocalTempExcelFile(String fileName,
                                                 String fileExt) throws Exception {
        /**
         * 获取local server上temp路径
         */
        String tempPath = ResourceUtils.getURL("/home/admin/tmp/")
                .getPath();

        /**
         * 创建分目录
         */
        String uuid = UUID.randomUUID().toString().replace("-", "");
        String currentDate = FastDateFormat.getInstance("yyyyMMdd").format(new Date());

        // The folder becomes the temp root, then yyyyMMdd, then export, then a 32-character UUID
        // with its dashes removed. fileExt is appended as is, so name "a" with ext ".xlsx" gives
        // ".../a.xlsx".
        tempPath = tempPath + File.separator
                + currentDate + File.separator + "export"
                + File.separator + uuid + File.separator;

        /**
         * 创建文件夹
         */
        File savePathInfo = new File(tempPath);
        if (!savePathInfo.isDirectory()) {
            boolean mkResult = savePathInfo.mkdirs();
            if (!mkResult) {
                throw new Exception(
                        "ExportExcelEngine.buildLocalTempExcelFile MkDir Failed");
            }
        }

        /**
         * 返回文件串
         */
        return tempPath + fileName + fileExt;
    }
}
