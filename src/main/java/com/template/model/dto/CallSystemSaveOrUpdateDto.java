/*
 * Data holder whose Lombok-generated accessors expose an id, a permission setting id that must not
 * be null, and a payment setting.
 */
package com.template.model.dto;

import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 新增和编辑叫房系统设置的字段
 * 
 */
@Data
public class CallSystemSaveOrUpdateDto {
	/**
	 * Primitive int, so an unset id reads as 0 and can never be null.
	 */
	private int id;
	/**
	 * 权限设置表ID
	 */
	@NotNull(message = "权限表id不能为空")
	private String permissionSettingId;//权限设置表id

	
	/**
	 * 业主是否可以向用户索取费用
	 */
	private int askForPayment;
	
	
	
}
