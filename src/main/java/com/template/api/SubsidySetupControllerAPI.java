/*
 * Declares subsidy-setup routes: a GET list filtered by name, and a POST that saves or updates
 * from a SubsidySetupSaveOrUpdateDto JSON body.
 */
package com.template.api;

import com.template.model.dto.SubsidySetupSaveOrUpdateDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/subsidy-setup")
public interface SubsidySetupControllerAPI {



    /**
     * name is an unannotated String, so it is optional and arrives as null when omitted.
     */
    @GetMapping("/list")
    @ApiOperation(value = "补助设置查询", notes = "补助设置查询",httpMethod = "GET")
    CommonResult list(String name);

    @PostMapping("/saveOrUpdate")
    @ApiOperation(value = "补助设置修改和添加", notes = "补助设置修改和添加",httpMethod = "POST")
    CommonResult saveOrUpdate(@RequestBody SubsidySetupSaveOrUpdateDto subsidySetupDto);

}
