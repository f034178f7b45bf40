/*
 * Declares no fields or methods, so instances carry no data; it serves as the element type of
 * NearAllProductBean's shopaddr_hl.
 */
package com.valvitec.consumer.bean2.response;

import java.io.Serializable;

public class Shopaddr implements Serializable {
}
