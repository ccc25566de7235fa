/*
 * Names two areas, grid and query, by the lowercase string code that getCode returns.
 */
package com.valsalin.systemcenter.service.sc.enums;

public enum HabitAreaEnums {
    GRID("grid"),
    QUERY("query");

    private String code;

    public String getCode() {
        return code;
    }

    HabitAreaEnums(final String code){
        this.code = code;
    }
}
