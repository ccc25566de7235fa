/*
 * Plain data holder of customer, profile and region fields; Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

@Data
public class MiniUserResponseDTO {

  private Long cusCustomerId;

  /**
   * 客户类型
   */
  private Integer cusCustomerType;

  /**
   * 公司名称
   */
  private String cusCompanyName;

  /** 头像*/
  private String avatarUrl;

  private String username;
  private String nickname;
  private String cusAuthenticationPhone;
  private String cusCustomerName;
  /**
   * Separate from cusAuthenticationPhone; nothing in this class derives one from the other.
   */
  private String desensitizationPhone;
  private String name;
  private String customerAddress;
  private String certificationStatus;
  /** 省id*/
  private Long provinceId;
  /** 省份*/
  private String province;
  /** 城市id*/
  private Long cityId;
  /** 城市*/
  private String city;
}
