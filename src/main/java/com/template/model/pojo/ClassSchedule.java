package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 课表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("class_schedule")
public class ClassSchedule extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 教师工号
     */
    private String jsgh;

    /**
     * 上课日期（yyyy-MM-dd）
     */
    private String dateTime;
}
