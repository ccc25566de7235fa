package com.valsalin.systemcenter.web.sc.model.dto.ocr;

import lombok.Data;

/**
 * ocr 识别参数
 */
@Data
public class OcrDTO {

    /**
     * 类型 1、2身份证 3营业执照
     */
    private Integer type;

    /**
     * 图片地址
     */
    private String url;
}
