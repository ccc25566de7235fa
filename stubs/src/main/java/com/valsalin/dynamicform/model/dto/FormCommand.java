/* Stand-in for the maker's dynamic-form platform library (com.valsalin.dynamicform): the data commands and actions of a form. */
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

import java.util.List;

/**
 * 表单命令
 */
@Data
public class FormCommand {

    private String deleteCommand;

    private String insertCommand;

    private String submitCommand;

    private String updateCommand;

    private String selectorQueryCommand;

    private String gridQueryCommand;

    private String voidCommand;

    private String cancelSubmitCommand;

    private String cancelVoidCommand;

    private List<FormAction> formActionList;
}
