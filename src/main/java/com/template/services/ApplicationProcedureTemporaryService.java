/*
 * Service for temporary application procedure rows, mirroring the paged queries of the
 * non-temporary service but returning temporary view objects. Both methods take seven string
 * filters (submission and approval time ranges, type, department and key) plus a page number and
 * size. The implementation hands these to the matching mapper query inside a MyBatis-Plus Page.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.ApplicationProcedureTemporary;
import com.template.model.result.PageUtils;
import com.template.model.vo.ApplicationProcedureTemporaryVo;

public interface ApplicationProcedureTemporaryService extends IService<ApplicationProcedureTemporary> {
    /**
     * Parameter order is fixed, because the implementation forwards the filters to the mapper in
     * exactly this order.
     */
    PageUtils<ApplicationProcedureTemporaryVo> pageList(String submissionStartTime,
                                                        String submissionEndTime,
                                                        String examineAndApproveStartTime,
                                                        String examineAndApproveEndTime,
                                                        String type,
                                                        String department,
                                                        String key,
                                                        int page,
                                                        int size);

    /**
     * Takes the same arguments as pageList; only the mapper query behind it differs.
     */
    PageUtils<ApplicationProcedureTemporaryVo> parentPageList(String submissionStartTime,
                                                         String submissionEndTime,
                                                         String examineAndApproveStartTime,
                                                         String examineAndApproveEndTime,
                                                         String type,
                                                         String department,
                                                         String key,
                                                         int page,
                                                         int size);
}
