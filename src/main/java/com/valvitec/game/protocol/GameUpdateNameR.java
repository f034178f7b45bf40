package com.valvitec.game.protocol;

import com.valvitec.a.shop.BaseResponse;

public class GameUpdateNameR extends BaseResponse {

}
