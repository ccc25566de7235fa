/*
 * Source user id plus target user ids; both must be non-null, though the target list may be empty.
 */
package com.valsalin.systemcenter.web.sc.model.dto.role;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

@Data
public class RoleCopyDTO {
    /**
     * 源用户id
     */
    @NotNull(message = "来源用户不能为空")
    private Long fromUserId;
    /**
     * 目标用户id
     */
    @NotNull(message = "目标用户不能为空")
    private List<Long> toUserIdList;
}
