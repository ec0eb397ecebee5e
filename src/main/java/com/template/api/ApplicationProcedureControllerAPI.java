/*
 * Declares the /auto/application-procedure contract for class-swap applications. The mini program
 * submits them, views their records and approves them, while the admin side lists, filters and
 * approves them and fetches status options.
 */
package com.template.api;

import com.template.model.dto.AppletApprovalProcessDto;
import com.template.model.dto.ApplicationProcedureDto;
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
 * 流程管理 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/application-procedure")
public interface ApplicationProcedureControllerAPI {
    @PostMapping("/save")
    @ApiOperation(value = "小程序流程管理申请", notes = "小程序流程管理申请", httpMethod = "POST")
    CommonResult save(@RequestBody ApplicationProcedureDto applicationProcedureDto);

    /**
     * id is required, and a missing or non-numeric value is rejected by Spring before the method
     * runs.
     */
    @GetMapping("/recordList")
    @ApiOperation(value = "小程序流程管理记录", notes = "小程序流程管理记录", httpMethod = "GET")
    CommonResult recordList(@RequestParam int id);

    /**
     * Only pageNum is required and the String filters are null when absent. pageSize and offset
     * are unannotated but still need values, since null cannot go into an int.
     */
    @GetMapping("/list")
    @ApiOperation(value = "换课流程管理展示", notes = "换课流程管理展示", httpMethod = "GET")
    CommonResult list(@RequestParam int pageNum, String name, String code, String type, String status, String startTime, String endTime, String department, int pageSize, int offset);

    /**
     * Admin approval and appletUpdate take different bodies, so the two sides send separate shapes
     * for the same approval step.
     */
    @PostMapping("/update")
    @ApiOperation(value = "换课流程管理审批", notes = "换课流程管理审批", httpMethod = "POST")
    CommonResult update(@RequestBody ApprovalProcessDto approvalProcessDto);

    @PostMapping("/appletUpdate")
    @ApiOperation(value = "小程序-换课流程管理审批", notes = "小程序-换课流程管理审批", httpMethod = "POST")
    CommonResult appletUpdate(@RequestBody AppletApprovalProcessDto appletApprovalProcessDto);

    @GetMapping("/appletList")
    @ApiOperation(value = "小程序-换课流程管理展示", notes = "小程序-换课流程管理展示", httpMethod = "GET")
    CommonResult appletList(int pageNum, String name, String code, String type, int pageSize, int offset);

    @GetMapping("/statusDropDown")
    @ApiOperation(value = "状态下拉框", notes = "状态下拉框", httpMethod = "GET")
    CommonResult statusDropDown();
}
