package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 门锁操作记录表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("operating_record")
public class OperatingRecord extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 操作类型
     */
    private String type;

    /**
     * 房间号
     */
    private String roomNumber;

    /**
     * 操作人姓名
     */
    private String operatorName;

    /**
     * 操作时间（yyyy-MM-dd HH:mm:ss）
     */
    private String dataTime;

    /**
     * 操作内容
     */
    private String content;
}
