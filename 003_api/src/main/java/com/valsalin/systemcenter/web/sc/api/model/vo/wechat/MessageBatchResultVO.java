/*
 * Reports a batch send as one result per recipient, so each recipient's success or failure message
 * is kept separately.
 */
package com.valsalin.systemcenter.web.sc.api.model.vo.wechat;

import lombok.Data;

import java.util.List;

/**
 * 消息批量发送结果
 */
@Data
public class MessageBatchResultVO {

    /**
     * 每个接收人的发送结果
     */
    private List<MessageResultVO> resultList;

    /**
     * 单个接收人的发送结果
     */
    @Data
    public static class MessageResultVO {

        /**
         * 接收人 openId
         */
        private String toUser;

        private Boolean success;

        /**
         * 失败信息
         */
        private String msg;
    }
}
