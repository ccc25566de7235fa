/*
 * Spring application event whose source is a list of operation-log records.
 */
package com.valsalin.systemcenter.service.sc.listener;

import java.util.List;

import org.springframework.context.ApplicationEvent;

/**
 * 操作日志事件
 *
 */
public class TrackEvent extends ApplicationEvent {

    public TrackEvent(List source) {
        super(source);
    }

}
