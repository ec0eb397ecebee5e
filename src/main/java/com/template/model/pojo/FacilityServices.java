package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设施服务表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("facility_services")
public class FacilityServices extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 设施服务图标路径
     */
    private String iconPath;

    /**
     * 设施服务名称
     */
    private String houseService;
}
