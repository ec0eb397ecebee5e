/*
 * Declares the /auto/application-procedure-temporary contract for temporary-staff applications,
 * mirroring the class-swap flow. It covers mini-program submission, approval and listing, plus
 * admin listing and approval, each answering with a CommonResult.
 */
package com.template.api;

import com.template.model.dto.AppletApprovalProcessDto;
import com.template.model.dto.ApplicationProcedureTemporaryDto;
import com.template.model.dto.ApprovalProcessDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 临时人员流程管理 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/application-procedure-temporary")
public interface ApplicationProcedureTemporaryControllerAPI {
    @PostMapping("/save")
    @ApiOperation(value = "小程序流程管理申请", notes = "小程序流程管理申请", httpMethod = "POST")
    CommonResult save(@RequestBody ApplicationProcedureTemporaryDto applicationProcedureTemporaryDto);

    /**
     * Only pageNum is required and absent String filters arrive null. pageSize and offset still
     * need values because null cannot fill a primitive int.
     */
    @GetMapping("/list")
    @ApiOperation(value = "临时人员流程管理展示", notes = "临时人员流程管理展示", httpMethod = "GET")
    CommonResult list(@RequestParam int pageNum, String name, String code, String type, String status, String startTime, String endTime, String department, int pageSize, int offset);

    @PostMapping("/update")
    @ApiOperation(value = "临时人员流程管理审批", notes = "临时人员流程管理审批", httpMethod = "POST")
    CommonResult update(@RequestBody ApprovalProcessDto approvalProcessDto);

    /**
     * Takes the mini-program approval body, which differs from the admin one used by update.
     */
    @PostMapping("/appletUpdate")
    @ApiOperation(value = "小程序--临时人员流程管理审批", notes = "小程序--临时人员流程管理审批", httpMethod = "POST")
    CommonResult appletUpdate(@RequestBody AppletApprovalProcessDto appletApprovalProcessDto);

    /**
     * All parameters bind optionally, so an absent pageNum, pageSize or offset fails the same way,
     * while name, code and type may be null.
     */
    @GetMapping("/appletList")
    @ApiOperation(value = "小程序-临时人员流程管理展示", notes = "小程序-临时人员流程管理展示", httpMethod = "GET")
    CommonResult appletList(int pageNum, String name, String code, String type, int pageSize, int offset);
}
