/*
 * Exposes UnlockingControllerAPI as a REST controller with no methods of its own.
 */
package com.template.controller;

import com.template.api.UnlockingControllerAPI;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class UnlockingController implements UnlockingControllerAPI {

}
