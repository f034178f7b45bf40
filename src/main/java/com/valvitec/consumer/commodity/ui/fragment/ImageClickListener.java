/*
 * Click handler for the product image that logs the fragment's imageView width and height in
 * pixels, read at the moment of each click.
 */
package com.valvitec.consumer.commodity.ui.fragment;

import android.view.View;

import com.valvitec.log.Logger;

class ImageClickListener
  implements View.OnClickListener
{
  ImageClickListener(ProductImgsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
	  Logger.info(""+fragment.imageView.getWidth());
	  Logger.info(""+fragment.imageView.getHeight());
  }
  final ProductImgsFragment fragment;
}
