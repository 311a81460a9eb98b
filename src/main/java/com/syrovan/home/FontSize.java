package com.syrovan.home;

/**
 * Text sizes of the web page.
 */
enum FontSize
{
	FONT_SIZE_SMALLER, FONT_SIZE_NORMAL, FONT_SIZE_LARGER
}
