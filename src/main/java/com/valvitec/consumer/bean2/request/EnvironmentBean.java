/*
 * Adds nothing to NormalRequest and relies entirely on that class's user and shop id handling.
 */
package com.valvitec.consumer.bean2.request;

public class EnvironmentBean extends NormalRequest {
}
