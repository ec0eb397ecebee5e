/*
 * Implements both paged application procedure queries the same way: it wraps page and size in a
 * MyBatis-Plus Page, passes it with the seven filters to the mapper, and wraps the returned IPage
 * in PageUtils. The service adds no filtering, validation or defaults, so null filters and
 * out-of-range page values reach the mapper unchanged.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.ApplicationProcedureMapper;
import com.template.model.pojo.ApplicationProcedure;
import com.template.model.result.PageUtils;
import com.template.model.vo.ApplicationProcedureVo;
import com.template.services.ApplicationProcedureService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplicationProcedureServiceImpl extends ServiceImpl<ApplicationProcedureMapper,ApplicationProcedure> implements ApplicationProcedureService {
    /**
     * Injected mapper used by both queries instead of the inherited baseMapper.
     */
    @Autowired
    ApplicationProcedureMapper applicationProcedureMapper;

    @Override
    public PageUtils<ApplicationProcedureVo> pageList(String submissionStartTime, String submissionEndTime, String examineAndApproveStartTime, String examineAndApproveEndTime, String type, String department, String key,int page,int size) {

        // MyBatis-Plus Page counts pages from 1, so page=2 with size=10 asks for rows 11 to 20.
        Page<ApplicationProcedureVo>  pageVo = new Page<>(page,size);
        IPage<ApplicationProcedureVo>  result = applicationProcedureMapper
                .pageList(pageVo, submissionStartTime, submissionEndTime, examineAndApproveStartTime, examineAndApproveEndTime, type, department, key);
        return new PageUtils<>(result);
    }

    @Override
    public PageUtils<ApplicationProcedureVo> parentPageList(String submissionStartTime, String submissionEndTime, String examineAndApproveStartTime, String examineAndApproveEndTime, String type, String department, String key, int page, int size) {
        // Same Page setup as pageList; only the mapper query differs.
        Page<ApplicationProcedureVo>  pageVo = new Page<>(page,size);
        IPage<ApplicationProcedureVo>  result = applicationProcedureMapper
                .parentPageList(pageVo, submissionStartTime, submissionEndTime, examineAndApproveStartTime, examineAndApproveEndTime, type, department, key);
        return new PageUtils<>(result);
    }
}
