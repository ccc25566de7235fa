package com.valsalin.systemcenter.web.sc.api.model.vo.file;

import com.valsalin.systemcenter.web.sc.model.dto.file.OssUrlDTO;

/**
 * oss 访问地址，字段同 OssUrlDTO
 */
public class OssUrlVO extends OssUrlDTO {
}
