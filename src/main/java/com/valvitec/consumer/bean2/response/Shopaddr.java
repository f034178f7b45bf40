package com.valvitec.consumer.bean2.response;

/**
 * Has no fields, so every instance carries no data.
 */
public class Shopaddr {
}
