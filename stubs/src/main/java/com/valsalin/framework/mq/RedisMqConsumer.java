/* Stand-in for the maker's framework library (com.valsalin.framework): the message broker and its consumer.
 * Messages are JSON objects {"topic": "...", "key": "...", "body": "...", "tag": "..."} pushed onto the Redis list
 * of setting valsalin.framework.mq.redis-list-key (default "valsalin:framework:mq:messages"), e.g.
 *   RPUSH valsalin:framework:mq:messages '{"topic":"oa","key":"<process id>","tag":"<tag>","body":"{\"result\":\"...\"}"}'
 * A worker thread takes them oldest first (LPOP; when the list is empty it waits
 * valsalin.framework.mq.poll-interval-ms, default 1000) and hands each to every AbstractMqProcessor bean.
 * "body" may also be given as a JSON object; it is passed on as its JSON text. A message that cannot be read or
 * whose processing fails is logged and dropped. */
package com.valsalin.framework.mq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.redis.RedisHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.SmartLifecycle;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * Redis 列表消息消费者
 */
@Component
public class RedisMqConsumer implements SmartLifecycle {

    private static final Logger log = LoggerFactory.getLogger(RedisMqConsumer.class);

    private final ApplicationContext applicationContext;

    @Value("${valsalin.framework.mq.redis-list-key:valsalin:framework:mq:messages}")
    private String listKey;

    @Value("${valsalin.framework.mq.poll-interval-ms:1000}")
    private long pollIntervalMs;

    private final List<AbstractMqProcessor> processors = new ArrayList<>();

    private volatile boolean running;

    private Thread worker;

    public RedisMqConsumer(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public synchronized void start() {
        if (running) {
            return;
        }
        processors.clear();
        processors.addAll(applicationContext.getBeansOfType(AbstractMqProcessor.class).values());
        for (AbstractMqProcessor processor : processors) {
            processor.initialMqOrderProcessor(applicationContext);
        }
        running = true;
        worker = new Thread(this::pollLoop, "redis-mq-consumer");
        worker.setDaemon(true);
        worker.start();
        log.info("RedisMqConsumer.start.listKey={},processors={}", listKey, processors.size());
    }

    @Override
    public synchronized void stop() {
        running = false;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void pollLoop() {
        while (running) {
            try {
                String message = RedisHelper.getRedisTemplate().opsForList().leftPop(listKey);
                if (message == null) {
                    Thread.sleep(pollIntervalMs);
                    continue;
                }
                dispatch(message);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e) {
                log.error("RedisMqConsumer.pollLoop.error", e);
                try {
                    Thread.sleep(pollIntervalMs);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * 把一条消息交给所有处理器
     */
    void dispatch(String message) {
        JSONObject json;
        try {
            json = JSON.parseObject(message);
        } catch (Exception e) {
            log.error("RedisMqConsumer.dispatch.badMessage={}", message, e);
            return;
        }
        if (json == null) {
            log.error("RedisMqConsumer.dispatch.emptyMessage={}", message);
            return;
        }
        String topic = json.getString("topic");
        String key = json.getString("key");
        String body = json.getString("body");
        String tag = json.getString("tag");
        for (AbstractMqProcessor processor : processors) {
            try {
                if (processor.checkCanExecuteProcess(topic, key, body, tag)) {
                    MqProcessResult result = processor.startProcess(topic, key, body, tag);
                    log.info("RedisMqConsumer.dispatch.processor={},topic={},key={},tag={},success={}",
                            processor.getClass().getSimpleName(), topic, key, tag, result != null && result.isSuccess());
                }
            } catch (Exception e) {
                log.error("RedisMqConsumer.dispatch.processor={},message={}", processor.getClass().getSimpleName(), message, e);
            }
        }
    }
}
