/*
 * A data holder for store or staff user fields, with each field bound to a snake_case JSON key
 * through fastjson annotations. Its main method is a standalone timing check that prints five
 * clock readings about five seconds apart, then five nanoTime values.
 */
package com.valsalin.systemcenter.web.sc.model.dto.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class UserGenDTO {
    private static final Logger log = LoggerFactory.getLogger(UserGenDTO.class);
    /**
     * 店铺id/员工id
     */
    private Long id;



    /**
     * 店铺负责人id
     */
    @JSONField(name = "sys_user_id")
    private Long sysUserId;
    /**
     * 店铺负责人姓名
     */
    @JSONField(name = "user_name")
    private String userName;
    /**
     * 店铺负责人工号
     */
    @JSONField(name = "name")
    private String name;


    @JSONField(name = "customer_name")
    private String customerName;

    /**
     * 用户角色名称
     */
    @JSONField(name = "user_role_name")
    private String userRoleName;
    /**
     * 角色描述
     */
    @JSONField(name = "user_role_desc")
    private String userRoleDesc;

    public static void main(String[] args) throws InterruptedException {

        for (int i = 0; i < 5; i++) {
            try {
                // Subtracting the current millisecond remainder makes each wake land near a
                // whole-second boundary; at remainder 300 it sleeps 4700 ms.
                TimeUnit.MILLISECONDS.sleep(1000 * 5 - System.currentTimeMillis() % 1000);
                Date d = new Date();
                d.setTime(System.currentTimeMillis());
                System.out.println(d);
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop moves on to its next pass.
                log.error("", e);
            }
        }

        for (int i = 0; i < 5; i++) {

            // nanoTime values only mean something when compared with each other.
            System.out.println(System.nanoTime());
        }


    }
}
