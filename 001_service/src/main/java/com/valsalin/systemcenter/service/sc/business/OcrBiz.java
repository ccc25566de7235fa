/*
 * Runs Tencent Cloud OCR on an image URL and returns the SDK response serialized as JSON. A new
 * client is built on each call from the configured secret id and key, with the OCR endpoint and
 * the "ap-shanghai" region. The request type chooses identity-card or business-licence
 * recognition.
 */
package com.valsalin.systemcenter.service.sc.business;

import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.ocr.v20181119.OcrClient;
import com.tencentcloudapi.ocr.v20181119.models.BizLicenseOCRRequest;
import com.tencentcloudapi.ocr.v20181119.models.BizLicenseOCRResponse;
import com.tencentcloudapi.ocr.v20181119.models.IDCardOCRRequest;
import com.tencentcloudapi.ocr.v20181119.models.IDCardOCRResponse;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.systemcenter.service.config.OcrConfig;
import com.valsalin.systemcenter.web.sc.model.dto.ocr.OcrDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OcrBiz {

    private static final Logger log = LoggerFactory.getLogger(OcrBiz.class);

    @Autowired
    private OcrConfig ocrConfig;

    public String selectOcrInfo(ApiRequest<OcrDTO> apiRequest) {
        //拿到请求数据
        OcrDTO dto = apiRequest.getJsonData();
        // SDK exceptions from client calls are rethrown as IllegalArgumentException with the SDK
        // message appended.
        try {
            Credential cred = new Credential(ocrConfig.getOcrSecretId(), ocrConfig.getOcrSecretKey());
            HttpProfile httpProfile = new HttpProfile();
            httpProfile.setEndpoint("ocr.tencentcloudapi.com");
            ClientProfile clientProfile = new ClientProfile();
            clientProfile.setHttpProfile(httpProfile);
            OcrClient client = new OcrClient(cred, "ap-shanghai", clientProfile);

            //根据类型数，选择对应的ocr识别
            if (dto.getType().equals(1) || dto.getType().equals(2)) {
                IDCardOCRRequest req = new IDCardOCRRequest();
                req.setImageUrl(dto.getUrl());
                IDCardOCRResponse resp = client.IDCardOCR(req);
                return IDCardOCRResponse.toJsonString(resp);
            } else if (!dto.getType().equals(3)) {
                return null;
            }

            BizLicenseOCRRequest req = new BizLicenseOCRRequest();
            req.setImageUrl(dto.getUrl());
            BizLicenseOCRResponse resp = client.BizLicenseOCR(req);
            return BizLicenseOCRResponse.toJsonString(resp);
        } catch (TencentCloudSDKException e) {
            throw new IllegalArgumentException("ocr识别失败, 原因:" + e.getMessage());
        }
    }
}
