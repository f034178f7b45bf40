package com.valvitec.consumer.recruit.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 举报职位返回，只有code与msg。
 */
public class RecruitReportR extends BaseResponse {
}
