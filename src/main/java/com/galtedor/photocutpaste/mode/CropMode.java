/*
 * Crop mode values; INITIAL is the only one, passed to resetCrop.
 */
package com.galtedor.photocutpaste.mode;

public enum CropMode {
	INITIAL
}
