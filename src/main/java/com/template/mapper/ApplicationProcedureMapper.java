/*
 * Paged application-form queries that return view objects rather than the stored entity. pageList
 * and parentPageList take the same Page plus the same seven string filters, in the same order:
 * submission time bounds, approval time bounds, type, department and a keyword. A caller sets the
 * current page and size on the Page. The returned IPage then carries that page's records and the
 * totals, so a change to one filter list usually has to be mirrored in the other.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.model.pojo.ApplicationProcedure;
import com.template.model.vo.ApplicationProcedureVo;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 申请单 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface ApplicationProcedureMapper extends BaseMapper<ApplicationProcedure> {


    IPage<ApplicationProcedureVo> pageList(Page<ApplicationProcedureVo> page,
                                           @Param("submissionStartTime")String submissionStartTime,
                                           @Param("submissionEndTime")String submissionEndTime,
                                           @Param("examineAndApproveStartTime")String examineAndApproveStartTime,
                                           @Param("examineAndApproveEndTime")String examineAndApproveEndTime,
                                           @Param("type")String type,
                                           @Param("department")String department,
                                           @Param("key")String key);



    //父申请单分页
    IPage<ApplicationProcedureVo> parentPageList(Page<ApplicationProcedureVo> page,
                                                 @Param("submissionStartTime")String submissionStartTime,
                                                 @Param("submissionEndTime")String submissionEndTime,
                                                 @Param("examineAndApproveStartTime")String examineAndApproveStartTime,
                                                 @Param("examineAndApproveEndTime")String examineAndApproveEndTime,
                                                 @Param("type")String type,
                                                 @Param("department")String department,
                                                 @Param("key")String key);
}
