/*
 * Defines two named thread pools for @Async methods, one general and one for Excel exports, both
 * built by buildExecutor. Each bean reads its own core size, max size and queue capacity with
 * defaults, so the pools are tuned independently. The pools share only their rejection and
 * shutdown behaviour.
 */
package com.valsalin.systemcenter.service.sc.config;

import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 异步线程池，@Async("commonPoolTaskExecutor") / @Async("dynamicAsyncExcelPoolTaskExecutor") 使用
 */
@EnableAsync
@Configuration
public class AsyncConfig {

    /**
     * 通用异步线程池
     */
    @Bean("commonPoolTaskExecutor")
    public ThreadPoolTaskExecutor commonPoolTaskExecutor(@Value("${yifei.yuncai.async.common.core-size:4}") int coreSize,
                                                         @Value("${yifei.yuncai.async.common.max-size:16}") int maxSize,
                                                         @Value("${yifei.yuncai.async.common.queue-capacity:1000}") int queueCapacity) {
        return buildExecutor("common-async-", coreSize, maxSize, queueCapacity);
    }

    /**
     * 异步导出 excel 线程池
     */
    @Bean("dynamicAsyncExcelPoolTaskExecutor")
    public ThreadPoolTaskExecutor dynamicAsyncExcelPoolTaskExecutor(@Value("${yifei.yuncai.async.excel.core-size:2}") int coreSize,
                                                                    @Value("${yifei.yuncai.async.excel.max-size:4}") int maxSize,
                                                                    @Value("${yifei.yuncai.async.excel.queue-capacity:100}") int queueCapacity) {
        return buildExecutor("excel-async-", coreSize, maxSize, queueCapacity);
    }

    /**
     * The returned executor is not yet initialized; Spring initializes it because it is registered
     * as a bean. With the common defaults 4/16/1000, tasks 1–4 get core threads and the next 1000
     * wait in the queue. Up to 12 more threads start only once the queue is full.
     */
    private ThreadPoolTaskExecutor buildExecutor(String threadNamePrefix, int coreSize, int maxSize, int queueCapacity) {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(coreSize);
        executor.setMaxPoolSize(maxSize);
        executor.setQueueCapacity(queueCapacity);
        executor.setThreadNamePrefix(threadNamePrefix);
        // When all threads and queue slots are busy, the submitting thread runs the task itself,
        // so callers slow down instead of getting a rejection exception.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // On context shutdown, running and queued tasks are allowed to finish rather than being
        // interrupted.
        executor.setWaitForTasksToCompleteOnShutdown(true);
        return executor;
    }
}
