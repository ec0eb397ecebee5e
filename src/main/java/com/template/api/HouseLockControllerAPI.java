/*
 * Declares the door-lock routes under /auto/house-lock: a paged listing, lock details and key
 * views keyed by id and roomId, remote unlocking, and binding or unbinding a lock. Query-style
 * inputs travel as request parameters, while remote unlocking and binding carry a JSON body mapped
 * onto RemoteUnlocking and BingingDto.
 */
package com.template.api;

import com.template.model.dto.BingingDto;
import com.template.model.dto.RemoteUnlocking;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 门锁信息表 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/house-lock")
public interface HouseLockControllerAPI {
    /**
     * status is bound as a String, unlike the int state filters elsewhere, so an absent status
     * reaches the handler as null instead of failing.
     */
    @ApiOperation(value = "门锁管理页面展示", notes = "门锁管理页面展示", httpMethod = "GET")
    @GetMapping("/list")
    CommonResult list(
            String name,
            String status,
            String roomNo,
            int pageNum,
            int pageSize
    );

    @ApiOperation(value = "门锁详情展示", notes = "门锁详情展示", httpMethod = "GET")
    @GetMapping("/particular")
    CommonResult particular(
            String id,
            String roomId
    );

    @ApiOperation(value = "钥匙管理", notes = "钥匙管理", httpMethod = "GET")
    @GetMapping("/key")
    CommonResult key(String id, String roomId);


    @ApiOperation(value = "远程开锁", notes = "远程开锁", httpMethod = "POST")
    @PostMapping("/remoteUnlocking")
    CommonResult remoteUnlocking(@RequestBody RemoteUnlocking remoteUnlocking
    );

    /**
     * Unbinding is a GET whose three ids all come from the query string, and reoomId is matched by
     * that exact name.
     */
    @ApiOperation(value = "解绑", notes = "解绑", httpMethod = "GET")
    @GetMapping("/unbind")
    CommonResult unbind(
            String houseId,
            String lockId,
            String reoomId
    );

    @ApiOperation(value = "绑定", notes = "绑定", httpMethod = "POST")
    @PostMapping("/binding")
    CommonResult binding(@RequestBody BingingDto bingingDto);

}
