/*
 * Holds one application record for display, with the same fields as the temporary application
 * record plus the name of the person taking over the class.
 */
package com.template.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ApplicationProcedureVo {

    private Integer id;

    @ApiModelProperty(value = "申请人")
    private String usersName;

    @ApiModelProperty(value = "开始时间")
    private String startTime;

    @ApiModelProperty(value = "结束时间")
    private String endTime;

    @ApiModelProperty(value = "部门")
    private String department;

    @ApiModelProperty(value = "换课人")
    private String changeUsersName;

    @ApiModelProperty(value = "申请原因")
    private String reasonApplication;

    @ApiModelProperty(value = "提交时间")
    private String submissionTime;

    /**
     * The status is a string like the others, so "3" and 3 are different values to equals.
     */
    @ApiModelProperty(value = "状态，0：已拒绝，1：待审批，2：处理中，3：已同意")
    private String status;

    @ApiModelProperty(value = "审批人")
    private String approverUserName;

    @ApiModelProperty(value = "审批时间")
    private String examineAndApproveTime;

    @ApiModelProperty(value = "审批备注")
    private String examineAndApproveRemark;

}
