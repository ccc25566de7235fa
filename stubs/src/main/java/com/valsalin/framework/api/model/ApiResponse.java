/* Stand-in for the maker's framework library (com.valsalin.framework): response envelope of every controller and Feign call. */
package com.valsalin.framework.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/**
 * 统一返回：code "200" 表示成功，其余为失败；desc 为提示文字，content 为返回数据。
 * JSON 中的 success 由 code 推出，只输出不读取。
 */
@Data
@JsonIgnoreProperties(value = {"success"}, allowGetters = true)
public class ApiResponse<T> {

    private static final String SUCCESS_CODE = "200";
    private static final String FAILED_CODE = "500";

    private String code;

    private String desc;

    private T content;

    public static <T> ApiResponse<T> success() {
        return success(null);
    }

    public static <T> ApiResponse<T> success(T content) {
        ApiResponse<T> response = new ApiResponse<>();
        response.setCode(SUCCESS_CODE);
        response.setDesc("success");
        response.setContent(content);
        return response;
    }

    public static <T> ApiResponse<T> failed(String desc) {
        return failed(null, desc);
    }

    public static <T> ApiResponse<T> failed(T content, String desc) {
        ApiResponse<T> response = new ApiResponse<>();
        response.setCode(FAILED_CODE);
        response.setDesc(desc);
        response.setContent(content);
        return response;
    }

    /**
     * 是否成功（code 为 "200"）
     */
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }
}
