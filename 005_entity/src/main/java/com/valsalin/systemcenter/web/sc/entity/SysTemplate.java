/*
 * Holds one sys_template row describing an Excel template. The row records where the workbook is
 * found, which sheet, title row and first content row apply, a JSON mapping string, a complex
 * configuration string, a business type and a code. It also links to a table by sysTableId and to
 * an original template by originalTemplateId. No method here parses the JSON or checks the row
 * numbers; values are stored and compared exactly as given. equals, hashCode and toString cover
 * all thirteen fields and nothing from BaseDo.
 */
package com.valsalin.systemcenter.web.sc.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

/**
 * 后台模板设置
 *
 **/
@TableName("sys_template")
public class SysTemplate extends BaseDo {

    /**
     * 模板名称
     */
    private String name;
    /**
     * 默认状态
     */
    private String status;
    /**
     * 描述
     */
    private String remark;
    /**
     * 模板excel URL
     */
    private String excelUrl;
    /**
     * 模板映射 json字符串
     */
    private String templateConfig;
    /**
     * 复杂模板配置
     */
    private String complexTemplateConfig;
    /**
     * 模板业务类型
     */
    private String templateType;
    /**
     * 表名id
     */
    private Long sysTableId;
    /**
     * 标题行
     */
    private Integer titleRow;
    /**
     * 内容行
     */
    private Integer startRow;
    /**
     * 原始模板ID
     */
    private Long originalTemplateId;
    /**
     * sheetNo
     */
    private Integer sheetNo;
    /**
     * 模板编码
     */
    private String templateCode;

    public String getName() {
        return name;
    }

    /**
     * status is a String here, not an Integer as in SysSensitiveConfig, so equals compares it as
     * text: "1" and "01" are different values.
     */
    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getExcelUrl() {
        return excelUrl;
    }

    /**
     * Returned as the raw JSON text; nothing in this class parses or validates it, so malformed
     * JSON passes through unchanged.
     */
    public String getTemplateConfig() {
        return templateConfig;
    }

    public String getComplexTemplateConfig() {
        return complexTemplateConfig;
    }

    public String getTemplateType() {
        return templateType;
    }

    public Long getSysTableId() {
        return sysTableId;
    }

    public Integer getTitleRow() {
        return titleRow;
    }

    public Integer getStartRow() {
        return startRow;
    }

    public Long getOriginalTemplateId() {
        return originalTemplateId;
    }

    public Integer getSheetNo() {
        return sheetNo;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    /**
     * The URL is stored as given, with no format check and no check that the file exists.
     */
    public void setExcelUrl(final String excelUrl) {
        this.excelUrl = excelUrl;
    }

    /**
     * Accepts any string, including null or text that is not JSON.
     */
    public void setTemplateConfig(final String templateConfig) {
        this.templateConfig = templateConfig;
    }

    public void setComplexTemplateConfig(final String complexTemplateConfig) {
        this.complexTemplateConfig = complexTemplateConfig;
    }

    public void setTemplateType(final String templateType) {
        this.templateType = templateType;
    }

    public void setSysTableId(final Long sysTableId) {
        this.sysTableId = sysTableId;
    }

    /**
     * Neither this setter nor setStartRow checks that the content row comes after the title row or
     * that either is non-negative, and both accept null.
     */
    public void setTitleRow(final Integer titleRow) {
        this.titleRow = titleRow;
    }

    public void setStartRow(final Integer startRow) {
        this.startRow = startRow;
    }

    /**
     * Only the id is kept; the referenced template is not loaded or checked for existence here.
     */
    public void setOriginalTemplateId(final Long originalTemplateId) {
        this.originalTemplateId = originalTemplateId;
    }

    /**
     * Accepts null and any integer; nothing checks it against the sheets actually present in the
     * workbook.
     */
    public void setSheetNo(final Integer sheetNo) {
        this.sheetNo = sheetNo;
    }

    public void setTemplateCode(final String templateCode) {
        this.templateCode = templateCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SysTemplate)) {
            return false;
        }
        final SysTemplate other = (SysTemplate) o;
        // The reverse canEqual call lets a subclass that narrows canEqual refuse equality with a
        // plain SysTemplate, keeping a.equals(b) and b.equals(a) in step.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$sysTableId = getSysTableId();
        final Object other$sysTableId = other.getSysTableId();
        if (this$sysTableId == null ? other$sysTableId != null : !this$sysTableId.equals(other$sysTableId)) {
            return false;
        }
        final Object this$titleRow = getTitleRow();
        final Object other$titleRow = other.getTitleRow();
        if (this$titleRow == null ? other$titleRow != null : !this$titleRow.equals(other$titleRow)) {
            return false;
        }
        final Object this$startRow = getStartRow();
        final Object other$startRow = other.getStartRow();
        if (this$startRow == null ? other$startRow != null : !this$startRow.equals(other$startRow)) {
            return false;
        }
        final Object this$originalTemplateId = getOriginalTemplateId();
        final Object other$originalTemplateId = other.getOriginalTemplateId();
        if (this$originalTemplateId == null ? other$originalTemplateId != null : !this$originalTemplateId.equals(other$originalTemplateId)) {
            return false;
        }
        final Object this$sheetNo = getSheetNo();
        final Object other$sheetNo = other.getSheetNo();
        if (this$sheetNo == null ? other$sheetNo != null : !this$sheetNo.equals(other$sheetNo)) {
            return false;
        }
        final Object this$name = getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
            return false;
        }
        final Object this$status = getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
            return false;
        }
        final Object this$remark = getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
            return false;
        }
        final Object this$excelUrl = getExcelUrl();
        final Object other$excelUrl = other.getExcelUrl();
        if (this$excelUrl == null ? other$excelUrl != null : !this$excelUrl.equals(other$excelUrl)) {
            return false;
        }
        final Object this$templateConfig = getTemplateConfig();
        final Object other$templateConfig = other.getTemplateConfig();
        // JSON strings compare by exact text, so two configurations with the same mapping but
        // different key order or whitespace are unequal.
        if (this$templateConfig == null ? other$templateConfig != null : !this$templateConfig.equals(other$templateConfig)) {
            return false;
        }
        final Object this$complexTemplateConfig = getComplexTemplateConfig();
        final Object other$complexTemplateConfig = other.getComplexTemplateConfig();
        if (this$complexTemplateConfig == null ? other$complexTemplateConfig != null : !this$complexTemplateConfig.equals(other$complexTemplateConfig)) {
            return false;
        }
        final Object this$templateType = getTemplateType();
        final Object other$templateType = other.getTemplateType();
        if (this$templateType == null ? other$templateType != null : !this$templateType.equals(other$templateType)) {
            return false;
        }
        final Object this$templateCode = getTemplateCode();
        final Object other$templateCode = other.getTemplateCode();
        if (this$templateCode == null ? other$templateCode != null : !this$templateCode.equals(other$templateCode)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SysTemplate;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sysTableId = getSysTableId();
        result = result * PRIME + ($sysTableId == null ? 43 : $sysTableId.hashCode());
        final Object $titleRow = getTitleRow();
        result = result * PRIME + ($titleRow == null ? 43 : $titleRow.hashCode());
        final Object $startRow = getStartRow();
        result = result * PRIME + ($startRow == null ? 43 : $startRow.hashCode());
        final Object $originalTemplateId = getOriginalTemplateId();
        result = result * PRIME + ($originalTemplateId == null ? 43 : $originalTemplateId.hashCode());
        final Object $sheetNo = getSheetNo();
        result = result * PRIME + ($sheetNo == null ? 43 : $sheetNo.hashCode());
        final Object $name = getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $status = getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $remark = getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $excelUrl = getExcelUrl();
        result = result * PRIME + ($excelUrl == null ? 43 : $excelUrl.hashCode());
        final Object $templateConfig = getTemplateConfig();
        result = result * PRIME + ($templateConfig == null ? 43 : $templateConfig.hashCode());
        final Object $complexTemplateConfig = getComplexTemplateConfig();
        result = result * PRIME + ($complexTemplateConfig == null ? 43 : $complexTemplateConfig.hashCode());
        final Object $templateType = getTemplateType();
        result = result * PRIME + ($templateType == null ? 43 : $templateType.hashCode());
        final Object $templateCode = getTemplateCode();
        result = result * PRIME + ($templateCode == null ? 43 : $templateCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Both JSON configurations are printed in full, so a logged SysTemplate can be as long as
        // its configuration text.
        return "SysTemplate(name=" + getName() + ", status=" + getStatus() + ", remark=" + getRemark() + ", excelUrl=" + getExcelUrl() + ", templateConfig=" + getTemplateConfig() + ", complexTemplateConfig=" + getComplexTemplateConfig() + ", templateType=" + getTemplateType() + ", sysTableId=" + getSysTableId() + ", titleRow=" + getTitleRow() + ", startRow=" + getStartRow() + ", originalTemplateId=" + getOriginalTemplateId() + ", sheetNo=" + getSheetNo() + ", templateCode=" + getTemplateCode() + ")";
    }
}
