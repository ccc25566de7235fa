/*
 * Listens for TrackEvents and hands each event's record list to TrackService.saveTrack. It runs
 * asynchronously on the commonPoolTaskExecutor pool, so the code that publishes the event does not
 * wait for the save.
 */
package com.valsalin.systemcenter.service.sc.listener;

import com.valsalin.systemcenter.service.sc.business.TrackService;
import com.valsalin.systemcenter.web.sc.model.dto.track.TrackDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.core.annotation.Order;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 操作日志监听
 *
 */
@Component
public class TrackListener {

    private static final Logger log = LoggerFactory.getLogger(TrackListener.class);

    @Autowired
    private TrackService trackService;

    @Async("commonPoolTaskExecutor")
    @Order
    @EventListener(TrackEvent.class)
    public void saveUserTrackLog(TrackEvent event){
        // The unchecked cast relies on publishers filling the event with TrackDTO objects, because
        // TrackEvent accepts any raw List.
        List<TrackDTO> trackDTOList = (List<TrackDTO>) event.getSource();
        trackService.saveTrack(trackDTOList);
    }
}
