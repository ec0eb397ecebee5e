/*
 * Reserves the /auto/unlocking base path; it declares no routes.
 */
package com.template.api;

import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/unlocking")
public interface UnlockingControllerAPI {







}
