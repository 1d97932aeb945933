/*
 * Pairs a drawable resource id with its word name and a number value, as stored in the shared
 * word-image table.
 */
package com.solsalor.playroom;

public class ImageMap {
	
	public Integer ImageId = 0; 
	public String Name;
	public Integer Value = 0; 
	
	public ImageMap (Integer imageId, Integer value) {
		this.ImageId = imageId;
		this.Value = value; 
	}
	
	public ImageMap (Integer imageId, String name, Integer value) {
		this.ImageId = imageId;
		this.Name = name; 
		this.Value = value;
	}
}
