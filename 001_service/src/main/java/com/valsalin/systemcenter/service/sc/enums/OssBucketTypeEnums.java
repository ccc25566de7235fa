/*
 * Chooses between a public and a private storage bucket.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum OssBucketTypeEnums {

    /**
     * 公共
     */
    PUBLIC,

    /**
     * 私有
     */
    PRIVATE
}
