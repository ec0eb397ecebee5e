/*
 * Declares a paged GET query of unlocking records at /auto/unlocking-record/pageList.
 */
package com.template.api;

import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/unlocking-record")
public interface UnlockingRecordControllerAPI {


    /**
     * Same parameter shape as the operating-record query; the int paging values must be supplied.
     */
    @GetMapping("/pageList")
    @ApiOperation(value = "开锁记录表", notes = "开锁记录表",httpMethod = "GET")
    CommonResult pageList(String operating, int pageNum, int pageSize, String agreementNumber);

}
