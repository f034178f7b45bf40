/*
 * Single-method contract for a unit of work run through execute().
 */
package com.valvitec.consumer.mainui.task;

public interface Task {
    void execute();
}
