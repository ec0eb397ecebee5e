/*
 * Declares a paged GET query of operating records at /auto/operating-record/pageList.
 */
package com.template.api;

import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/operating-record")
public interface OperatingRecordControllerAPI {


    /**
     * Unannotated parameters bind from query parameters; pageNum and pageSize are primitives, so
     * they have no null fallback.
     */
    @GetMapping("/pageList")
    @ApiOperation(value = "操作记录表", notes = "操作记录表",httpMethod = "GET")
    CommonResult pageList(String operating, int pageNum, int pageSize, String agreementNumber);
}
