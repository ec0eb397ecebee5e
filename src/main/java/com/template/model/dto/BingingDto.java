package com.template.model.dto;

import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 首页绑定查询参数
 * 
 */
@Data
public class BingingDto {
	
	/**
	 * 房号表ID
	 */
	@NotNull(message = "房间号id不能为空")
	private String houseNumberId;
	
	/**
	 * 权限设置表ID
	 */
	@NotNull(message = "权限表id不能为空")
	private String permissionSettingId;
	
	
	/**
	 * 管理员ID
	 */
	@NotNull(message = "管理员id不能为空")
	private String adminId;
	
	
	
	/**
	 * 锁设备ID
	 */
	@NotNull(message = "锁设备ID不能为空")
	private String luid;
	
}
