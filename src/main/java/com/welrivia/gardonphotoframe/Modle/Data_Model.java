package com.welrivia.gardonphotoframe.Modle;

/**
 * One row of the frame or sticker list: the drawable resource id it shows.
 */
public class Data_Model {

	/**
	 * Kept as given, with no check that it names a resource.
	 */
	private int image;

	public Data_Model(int image) {
		this.image = image;
	}

	public int getImage() {
		return image;
	}
}
