/*
 * Lombok data holder for OSS URLs, where isPublic stays true unless it is set.
 */
package com.valsalin.systemcenter.web.sc.model.dto.file;

import lombok.Data;

/**
 * oss信息
 *
 */
@Data
public class OssUrlDTO {
    private String url;
    private String intactUrl;
    private boolean isPublic = true;
}
