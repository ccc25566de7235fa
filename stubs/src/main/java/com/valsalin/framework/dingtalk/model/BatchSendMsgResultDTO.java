/* Stand-in for the maker's framework library (com.valsalin.framework): result of a DingTalk robot batch message. */
package com.valsalin.framework.dingtalk.model;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 钉钉机器人批量发送结果
 */
@Data
public class BatchSendMsgResultDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 发送查询 key
     */
    private String processQueryKey;

    /**
     * 接收成功的用户
     */
    private List<String> sentStaffIdList = new ArrayList<>();

    /**
     * 无效的用户 id
     */
    private List<String> invalidStaffIdList = new ArrayList<>();
}
