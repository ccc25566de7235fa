/*
 * Holds a single marker constant, UNLOCK_DENY, with no fields.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum UserLockEnums {

    UNLOCK_DENY;



}
