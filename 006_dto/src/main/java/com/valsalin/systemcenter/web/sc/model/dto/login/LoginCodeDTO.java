/*
 * Wraps one auth key; @NotBlank rejects null, empty or whitespace-only values.
 */
package com.valsalin.systemcenter.web.sc.model.dto.login;

import jakarta.validation.constraints.NotBlank;
import lombok.Data;

@Data
public class LoginCodeDTO {

    @NotBlank(message = "授权key不能为空")
    private String authKey;

}
