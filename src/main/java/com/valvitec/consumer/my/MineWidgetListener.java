/*
 * Keeps a fragment reference and implements WidgetListener without declaring any methods.
 */
package com.valvitec.consumer.my;

import com.valvitec.consumer.baseui.widget.WidgetListener;

class MineWidgetListener implements WidgetListener {
  final MineNewFragment fragment;

  MineWidgetListener(MineNewFragment frag) {
    fragment= frag;
  }
}
