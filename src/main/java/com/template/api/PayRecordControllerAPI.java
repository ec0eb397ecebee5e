/*
 * Reserves the /auto/pay-record base path; it declares no routes.
 */
package com.template.api;

import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/pay-record")
public interface PayRecordControllerAPI {
}
