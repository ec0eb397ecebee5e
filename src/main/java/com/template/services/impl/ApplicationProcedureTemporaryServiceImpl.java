/*
 * Implements the temporary application procedure queries exactly as the non-temporary service
 * does. Page and size go into a MyBatis-Plus Page, the mapper runs the query with the seven
 * filters, and the resulting IPage is wrapped in PageUtils. No argument is checked or defaulted
 * here, so nulls and page values pass straight to the mapper.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.ApplicationProcedureTemporaryMapper;
import com.template.model.pojo.ApplicationProcedureTemporary;
import com.template.model.result.PageUtils;
import com.template.model.vo.ApplicationProcedureTemporaryVo;
import com.template.model.vo.ApplicationProcedureVo;
import com.template.services.ApplicationProcedureTemporaryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplicationProcedureTemporaryServiceImpl extends ServiceImpl<ApplicationProcedureTemporaryMapper, ApplicationProcedureTemporary> implements ApplicationProcedureTemporaryService {
    /**
     * Field-injected mapper that both methods call; the inherited baseMapper is not used.
     */
    @Autowired
    ApplicationProcedureTemporaryMapper applicationProcedureTemporaryMapper;


    @Override
    public PageUtils<ApplicationProcedureTemporaryVo> pageList(String submissionStartTime, String submissionEndTime, String examineAndApproveStartTime, String examineAndApproveEndTime, String type, String department, String key, int page, int size) {
        // Because Page counts from 1, page=3 and size=20 selects rows 41 to 60 of the filtered
        // result.
        Page<ApplicationProcedureVo>  pageVo = new Page<>(page,size);
        IPage<ApplicationProcedureTemporaryVo>  result = applicationProcedureTemporaryMapper
                .pageList(pageVo, submissionStartTime, submissionEndTime, examineAndApproveStartTime, examineAndApproveEndTime, type, department, key);
        return new PageUtils<>(result);
    }

    @Override
    public PageUtils<ApplicationProcedureTemporaryVo> parentPageList(String submissionStartTime, String submissionEndTime, String examineAndApproveStartTime, String examineAndApproveEndTime, String type, String department, String key, int page, int size) {
        // Built the same way as in pageList; only the mapper query below differs.
        Page<ApplicationProcedureVo>  pageVo = new Page<>(page,size);
        IPage<ApplicationProcedureTemporaryVo>  result = applicationProcedureTemporaryMapper
                .parentPageList(pageVo, submissionStartTime, submissionEndTime, examineAndApproveStartTime, examineAndApproveEndTime, type, department, key);
        return new PageUtils<>(result);
    }
}
