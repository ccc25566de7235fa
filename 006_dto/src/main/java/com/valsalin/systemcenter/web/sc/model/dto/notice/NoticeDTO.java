/*
 * Holds notice fields together with the paging settings inherited from PageParam, for acting on
 * one notice by id or on several by id list or select-all.
 */
package com.valsalin.systemcenter.web.sc.model.dto.notice;

import com.valsalin.systemcenter.web.sc.model.dto.PageParam;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Lombok's equals and hashCode here skip the inherited PageParam fields, because callSuper is not
 * set.
 */
@Data
public class NoticeDTO extends PageParam {

	/**
	 * 批量操作使用
	 */
	private List<Long> ids;

	/**
	 *  是否全选
	 */
	private Boolean isAllChoose;

	/**
	 * Identifies a single notice, apart from ids, which serves batch operations.
	 */
	private Long id;

	/**
	 * 生效开始时间
	 */
	private Date tipStartTime;

	/**
	 * 失效结束时间
	 */
	private Date tipEndTime;

	/**
	 * 禁用开关
	 */
	private Integer haltSwitch;

	/**
	 * 公告标题
	 */
	private String tipTitle;

	/**
	 * 公告内容
	 */
	private String tipContent;

	/**
	 * 公告类型
	 */
	private Integer tipType;

	/**
	 * 阅读标记
	 */
	private Integer tipReadFlag;

	/**
	 * 所属用户
	 */
	private String tipOwner;

    /**
     * 附件
     */
    private String tipAttach;

    /**
     * Boxed Long, so it stays null when not supplied.
     */
    private Long businessId;
}
