/*
 * Lombok data holder for a list of transferred OSS file strings plus a transcoding parameter.
 */
package com.valsalin.systemcenter.web.sc.model.dto.file;

import lombok.Data;

import java.util.List;

/**
 * 转存oss返回结果
 *
 */
@Data
public class OssFileDTO {
    private List<String> ossFileList;

    /**
     * 转码参数
     */
    private String process;


}
