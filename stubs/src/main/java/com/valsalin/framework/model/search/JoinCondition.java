/* Stand-in for the maker's framework library (com.valsalin.framework): join condition of a search request.
 * The callers only pass lists of it on, so it keeps whatever properties the sender gave. */
package com.valsalin.framework.model.search;

import java.util.LinkedHashMap;

/**
 * 关联条件（原样转发发送方给出的属性）
 */
public class JoinCondition extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
