/*
 * Builds an Alipay link that opens a mini-program page: an alipays scheme URI is assembled from
 * the configured appId, the page path and an optional query, then encoded as a whole after
 * ALIPAY_SCHEME_URL.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.hutool.core.util.URLUtil;

import com.alibaba.fastjson.JSON;
import com.valsalin.systemcenter.service.config.AlipayConfig;
import com.valsalin.systemcenter.web.sc.model.dto.alipay.AlipaySchemeUrlDTO;

import jakarta.annotation.Resource;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AlipayBiz {

  private static final Logger log = LoggerFactory.getLogger(AlipayBiz.class);

  @Resource
  private AlipayConfig alipayConfig;
  public static final String ALIPAY_SCHEME_URL = "https://ds.alipay.com/?scheme=";

  public String getMiniSchemeUrl(AlipaySchemeUrlDTO dto) {
    // The DTO is serialized only when debug is enabled, yet it is logged at info level.
    if (log.isDebugEnabled()) {
      log.info("获取支付宝小程序的schemeUrl入参：{}", JSON.toJSONString(dto));
    }
    StringBuilder sb = new StringBuilder();
    // 拼接支付宝小程序schemeUrl，query参数需先编码
    sb.append("alipays://platformapi/startapp?appId=");
    sb.append(alipayConfig.getAppId());
    sb.append("&page=");
    sb.append(dto.getPath());
    // A blank query is omitted entirely; the path is appended raw and only encoded by the outer
    // pass.
    if (StringUtils.isNotBlank(dto.getQuery())) {
      sb.append("&query=");
      sb.append(URLUtil.encodeAll(dto.getQuery(), StandardCharsets.UTF_8));
    }
    // The query is encoded twice: query a=1 becomes a%3D1 in the inner URI, and the outer pass
    // turns the percent sign into %25, giving a%253D1.
    return ALIPAY_SCHEME_URL + URLUtil.encodeAll(sb.toString(), StandardCharsets.UTF_8);
  }
}
