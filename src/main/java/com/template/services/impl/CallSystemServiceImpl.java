/*
 * Call system service relying wholly on MyBatis-Plus ServiceImpl, exposed as a Spring bean with no
 * added methods.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.CallSystemMapper;
import com.template.model.pojo.CallSystem;
import com.template.services.CallSystemService;

import org.springframework.stereotype.Service;

@Service
public class CallSystemServiceImpl extends ServiceImpl<CallSystemMapper, CallSystem> implements CallSystemService {
}
