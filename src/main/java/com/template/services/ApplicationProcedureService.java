/*
 * Application procedure entity service adding two paged queries that take the same seven string
 * filters plus a page number and page size. The implementation turns page and size into a
 * MyBatis-Plus Page, passes it with the filters to the mapper, and wraps the filled page in
 * PageUtils. The two methods differ only in which mapper query they call.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.ApplicationProcedure;
import com.template.model.result.PageUtils;
import com.template.model.vo.ApplicationProcedureVo;

public interface ApplicationProcedureService extends IService<ApplicationProcedure> {
    PageUtils<ApplicationProcedureVo> pageList(String submissionStartTime,
                                        String submissionEndTime,
                                        String examineAndApproveStartTime,
                                        String examineAndApproveEndTime,
                                        String type,
                                        String department,
                                        String key,
                                        int page,
                                        int size);

    /**
     * Takes the same parameters and returns the same type as pageList; only the mapper query
     * behind it differs.
     */
    PageUtils<ApplicationProcedureVo> parentPageList(String submissionStartTime,
                                                String submissionEndTime,
                                                String examineAndApproveStartTime,
                                                String examineAndApproveEndTime,
                                                String type,
                                                String department,
                                                String key,
                                                int page,
                                                int size);
}
