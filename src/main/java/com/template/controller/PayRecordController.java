/*
 * Registers a REST controller implementing PayRecordControllerAPI, adding no members of its own.
 */
package com.template.controller;

import com.template.api.PayRecordControllerAPI;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class PayRecordController implements PayRecordControllerAPI {

	
}
