/*
 * Builds the response envelope returned to callers. The ok variants set code 200, a message and
 * optional data, with the message defaulting to the success text. The fail variants set code 500
 * and a message.
 */
package com.template.model.result;

import lombok.Data;

/**
 * 统一返回结果
 */
@Data
public class CommonResult {

    /**
     * 状态码：200 成功，500 失败
     */
    private Integer code;

    private String message;

    private Object data;

    public static CommonResult ok() {
        return ok("操作成功", null);
    }

    public static CommonResult ok(Object data) {
        return ok("操作成功", data);
    }

    public static CommonResult ok(String message, Object data) {
        CommonResult result = new CommonResult();
        result.setCode(200);
        result.setMessage(message);
        result.setData(data);
        return result;
    }

    public static CommonResult fail() {
        return fail("操作失败");
    }

    public static CommonResult fail(String message) {
        CommonResult result = new CommonResult();
        // Data is not set here, so a failure always carries null data.
        result.setCode(500);
        result.setMessage(message);
        return result;
    }
}
